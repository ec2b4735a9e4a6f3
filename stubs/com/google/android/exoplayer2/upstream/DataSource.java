// Stand-in for ExoPlayer's DataSource: a type only, with its nested Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
