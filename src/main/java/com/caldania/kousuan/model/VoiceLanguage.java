/*
 * Holds a language name, its value string, a chosen flag and an int image id. The chosen flag is
 * read with isChoose() and written with setIsChoose().
 */
package com.caldania.kousuan.model;

public class VoiceLanguage {
    private String languageName;
    private String languageValue;
    private boolean isChoose;
    private int languageImg;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageValue() {
        return languageValue;
    }

    public void setLanguageValue(String languageValue) {
        this.languageValue = languageValue;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * This constructor leaves languageImg at 0, the int default, so objects built with it carry no
     * image id unless setLanguageImg is called.
     */
    public VoiceLanguage(String languageName, String languageValue, boolean isChoose) {
        this.languageName = languageName;
        this.languageValue = languageValue;
        this.isChoose = isChoose;
    }

    /**
     * Same as the three-argument constructor, but also stores the image id.
     */
    public VoiceLanguage(String languageName, String languageValue, boolean isChoose, int languageImg) {
        this.languageName = languageName;
        this.languageValue = languageValue;
        this.isChoose = isChoose;
        this.languageImg = languageImg;
    }

    public int getLanguageImg() {
        return languageImg;
    }

    public void setLanguageImg(int languageImg) {
        this.languageImg = languageImg;
    }
}
