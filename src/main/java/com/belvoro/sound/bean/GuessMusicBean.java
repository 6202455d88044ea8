/*
 * Plain data holder for one page of the guess-music quiz: a success flag and a list of questions,
 * each with its clip url, option texts and answer, all filled and read through getters and
 * setters.
 */
package com.belvoro.sound.bean;

import java.util.List;

/** One page of the guess-music quiz. */
public class GuessMusicBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** A question: the clip to play, the options shown and the right one among them. */
    public static class ResultBean {
        private String question;
        private String musicUrl;
        /**
         * The setter stores the list reference itself, so later changes to the caller's list show
         * here.
         */
        private List<String> options;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
