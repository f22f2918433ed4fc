/*
 * Part of a small working replacement for the ConvenientBanner library, written for this project.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * The view of one banner page: createView builds it, UpdateUI fills it with the page's data.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
