/*
 * Integer codes for playback states, with DESTROY as -1.
 */
package com.privolix.mala.sports.score.match.model.custom;

public interface IMediaPlayStatus {
    int PLAY = 0;
    int PAUSE = 1;
    int STOP = 2;
    int REPLAY = 3;
    int DESTROY = -1;
}
