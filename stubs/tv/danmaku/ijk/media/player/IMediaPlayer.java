// Stand-in for ijkplayer's IMediaPlayer (only the type handed to VideoListener.onError; the stand-in player never errs).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    String getDataSource();
}
