// Stand-in for ExoPlayer's DefaultRenderersFactory: a type only, nothing is rendered.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
