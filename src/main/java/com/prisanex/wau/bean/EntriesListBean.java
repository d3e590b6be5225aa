/*
 * Holds a list of entries, exposed only through a getter.
 */
package com.prisanex.wau.bean;

import java.util.List;

public class EntriesListBean {
    private List<EntriesBean> entries;

    public List<EntriesBean> getEntries() {
        return entries;
    }
}
