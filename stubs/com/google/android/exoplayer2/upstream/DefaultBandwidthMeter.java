// Stand-in for ExoPlayer's DefaultBandwidthMeter (old 2.x public constructor): measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
