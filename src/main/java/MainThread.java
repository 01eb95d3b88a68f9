/**
 * What a player thread (jbplay) calls back on the jukebox that started it: the process it runs,
 * and the end of the track.
 */
public interface MainThread {
    /** the process playing the current track */
    public void setProcess(Process p);

    /** the track has ended: play the next */
    public void sendNext();
}
