#!/bin/sh
# Unpacks every AAR that Maven copied to target/aar-files: target/aar/NAME/ holds its files,
# target/aar-jars/NAME.jar its classes (addjars puts those on the class paths).
set -e
target=$1
mkdir -p "$target/aar" "$target/aar-jars"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    [ -f "$target/aar-jars/$name.jar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then cp "$dir/classes.jar" "$target/aar-jars/$name.jar"; fi
done
