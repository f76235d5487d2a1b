package com.qrcode.scan;

import android.widget.TextView;

import unnamed.EmptyContentAdapter;

/**
 * Caches the hint view of the one row of an EmptyContentAdapter in the row's tag.
 */
public final class DataHolder {
    public TextView hintView;

    public DataHolder(EmptyContentAdapter adapter) {}
}
