/*
 * Round flow event: one battle round's type, score, time, result, rank and gold.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * One round's values, set field by field. A setter that is called twice keeps only the last value.
 */
public class RoundFlowBean extends DlogBean {
    private String battleID;
    private String battleType;
    /**
     * Score, time, rank and gold are NumberString: "12" reads back through toNumber as the Long
     * 12, "12.5" as the Double 12.5, and null text as null.
     */
    private NumberString roundScore;
    private NumberString roundTime;
    private String result;
    private NumberString rank;
    private NumberString gold;

    public RoundFlowBean(String eventName) {
        super(eventName);
    }

    public void setBattleID(String battleID) {
        this.battleID = battleID;
    }

    public void setBattleType(String battleType) {
        this.battleType = battleType;
    }

    public void setRoundScore(NumberString roundScore) {
        this.roundScore = roundScore;
    }

    public void setRoundTime(NumberString roundTime) {
        this.roundTime = roundTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRank(NumberString rank) {
        this.rank = rank;
    }

    public void setGold(NumberString gold) {
        this.gold = gold;
    }
}
