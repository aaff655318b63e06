/*
 * Builds the fixed list of three voice languages for selection and marks as chosen the one whose
 * language value equals the saved voice-language preference.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.R;
import com.caldania.kousuan.model.VoiceLanguage;
import com.caldania.kousuan.preferences.LanguagePreferencesDao;

import java.util.ArrayList;
import java.util.List;

public class LanguageList {

    public static List getLanguageList(Context mContext){
        String checkLanguage = LanguagePreferencesDao.getVoiceLanguage(mContext);
        List<VoiceLanguage> languages = new ArrayList<>();
        languages.add(new VoiceLanguage("普通话","cmn-Hans-CN",false, R.drawable.language_pu_img));
        languages.add(new VoiceLanguage("四川话","sichuan-Hans-CN",false, R.drawable.language_chuan_img));
        languages.add(new VoiceLanguage("粤语","yue-Hans-CN",false, R.drawable.language_yue_img));
        // equals is called on each entry's own value, so a null or unmatched saved preference
        // leaves every entry unchosen.
        for(int i=0;i<languages.size();i++){
            languages.get(i).setIsChoose(languages.get(i).getLanguageValue().equals(checkLanguage));
        }
        return languages;
    }


}
