/*
 * Carries a user's score figures, a remaining count and a history count, plus an optional list of
 * UserScore entries. The two-argument constructor fills only the counts and leaves the list null
 * until setSourcelist is called.
 */
package com.common.model;

import java.util.ArrayList;

import com.pelrovik.model.UserScore;

/**
 * 获取用户积分校验实体
 *
 */
public class ScoreRequestModel{

    private static final long serialVersionUID = 1L;
    private Long remained;
    private Long history;
    private ArrayList<UserScore> sourcelist;

    public ScoreRequestModel(Long remained, Long history) {
        super();
        this.remained = remained;
        this.history = history;
    }

    /**
     * Prints only the two counts; the sourcelist entries never show up in the text.
     */
    @Override
    public String toString() {
        return "Score [remained=" + remained + ", history=" + history+"]";
    }

    public ScoreRequestModel() {
        super();
    }
    public Long getRemained() {
        return remained;
    }
    public void setRemained(Long remained) {
        this.remained = remained;
    }
    public Long getHistory() {
        return history;
    }
    public void setHistory(Long history) {
        this.history = history;
    }

    /**
     * Returns the list it holds, not a copy, so a caller that changes it also changes this model.
     */
    public ArrayList<UserScore> getSourcelist() {
        return sourcelist;
    }

    public void setSourcelist(ArrayList<UserScore> sourcelist) {
        this.sourcelist = sourcelist;
    }

}
