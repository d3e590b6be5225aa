/*
 * Holds the page and upack fields, which the response classes parcel last, page first.
 */
package com.prisanex.wau.bean.hd;

public abstract class PagedResponse<E>{

    public PageInfo page;

    public String upack;

}
