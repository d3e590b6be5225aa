#!/bin/sh
# Makes R.java for the app, com.callanex and every AAR package, the resource apk, and the
# test_config.properties through which Robolectric finds them.
set -e
base=$1; target=$2; framework=$3
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/test-classes/com/android/tools"
res="-S $base/src/main/res"
packages="com.callanex"
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" $res \
    --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.prisanex.wau
PROPS
