/*
 * Part of a small working replacement for the ConvenientBanner library, written for this project.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Tap on a banner page; position indexes the page list.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
