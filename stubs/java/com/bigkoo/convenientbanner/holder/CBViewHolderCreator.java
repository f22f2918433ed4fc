/*
 * Part of a small working replacement for the ConvenientBanner library, written for this project.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one holder per banner page.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
