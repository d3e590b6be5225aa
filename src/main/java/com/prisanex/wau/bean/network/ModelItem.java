/*
 * Pairs one wallpaper model with an integer index.
 */
package com.prisanex.wau.bean.network;

public class ModelItem {
    public int index;
    public WPModel model;
}
