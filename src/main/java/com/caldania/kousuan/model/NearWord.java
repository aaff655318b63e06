/*
 * Pairs an original word with a changed word. There is no no-argument constructor, so both values
 * are given when the object is built; either can be replaced later through its setter.
 */
package com.caldania.kousuan.model;

public class NearWord {
    private String originalWord;
    private String changedWord;

    public String getOriginalWord() {
        return originalWord;
    }

    public void setOriginalWord(String originalWord) {
        this.originalWord = originalWord;
    }

    public String getChangedWord() {
        return changedWord;
    }

    public void setChangedWord(String changedWord) {
        this.changedWord = changedWord;
    }

    public NearWord(String originalWord, String changedWord) {
        this.originalWord = originalWord;
        this.changedWord = changedWord;
    }
}
