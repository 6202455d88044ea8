// Stand-in for dueeeke's PlayerConfig (only looping matters to the stand-in player; cache and saved progress are accepted and ignored).
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean looping;

    private PlayerConfig(boolean looping) {
        this.looping = looping;
    }

    public static class Builder {
        private boolean looping;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public Builder enableCache() {
            return this;
        }

        public Builder savingProgress() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(looping);
        }
    }
}
