/*
 * Holds two lists of section groups, primary and secondary. Each group has a title, a subtitle and
 * its own entry list, and carries the ad-holder field.
 */
package com.prisanex.wau.bean;

import java.util.List;

public class WallpaperSectionsBean {

	private List<SubEntryBean> primaryItems;
	private List<SubEntryBean> secondaryItems;

	public List<SubEntryBean> getPrimaryItems() {
		return primaryItems;
	}

	public List<SubEntryBean> getSecondaryItems() {
		return secondaryItems;
	}

	/**
	 * Extending AdHolderBean lets a section group carry an ad, just as a single EntriesBean can.
	 */
	public static class SubEntryBean extends AdHolderBean {
		private String title;
		private String subtitle;
		private List<EntriesBean> entries;

		public String getSubtitle() {
			return subtitle;
		}

		public String getTitle() {
			return title;
		}

		public List<EntriesBean> getEntries() {
			return entries;
		}

	}

}
