/*
 * Pairs a result flag with the details of one question: time, paper id, question id, question text
 * and answer.
 */
package com.caldania.kousuan.model;

/**
 * One wrongly answered question, as WrongTopicAdapter shows it.
 */
public class WrongTopic {
    private boolean result;
    private DatasEntity entity;

    public void setResult(boolean result) {
        this.result = result;
    }

    public DatasEntity getEntity() {
        return entity;
    }

    public void setEntity(DatasEntity entity) {
        this.entity = entity;
    }

    /**
     * Set only through the constructor. Only time, question and answer have getters.
     */
    public static class DatasEntity {
        private String time;
        private String paperid;
        private String quesid;
        private String ques;
        private String answer;

        public DatasEntity(String time, String paperid, String quesid, String ques, String answer) {
            this.time = time;
            this.paperid = paperid;
            this.quesid = quesid;
            this.ques = ques;
            this.answer = answer;
        }

        public String getTime() {
            return time;
        }

        public String getQues() {
            return ques;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
