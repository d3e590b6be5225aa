/*
 * Holds a list of ModelItem entries.
 */
package com.prisanex.wau.bean.network;

import java.util.List;

public class ModelGroup {
    public List<ModelItem> items;
}
