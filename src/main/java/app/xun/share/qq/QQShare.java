/*
 * Shares a web link or an image to QQ or Qzone through the Tencent SDK. The constructor stores the
 * title, image, description and link and creates the SDK client. Each share method builds the
 * Bundle of SDK keys in params and hands it to the SDK, together with a BaseUIListener that
 * reports the result and cleans up. share2Circle reuses params as last built, so it depends on an
 * earlier share2Friend or share2LocalFriend call.
 */
package app.xun.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.xun.share.MetaDataUtil;
import app.xun.share.ShareInterface;
import app.xun.share.WebObj;

import com.tencent.tauth.Tencent;

/**纯分享API
 */
public class QQShare implements ShareInterface{

	protected Bundle params;
	Activity myactivity ;
	/**
	 * Default icon used when the constructor gets no image.
	 */
	private   String photoImgUrl = "http://img.example/update/imgs/app_icon.png";
	private  String title;
	private String description ;
	private String url;
	protected Tencent mTencent;

	public QQShare(Activity myactivity , String title, String image, String description, String url){
		this.myactivity = myactivity;
		this.title = title;
		if(image!=null){
			photoImgUrl =image;
		}

		this.description = description;
		this.url = url;
		String appId = MetaDataUtil.getMetadata(myactivity,"QQ_APP_ID");
		Log.v("QQShare","appId:"+appId);
		// Strips "tencent" from the meta-data value, so "tencent12345" becomes "12345" before the
		// client is made.
		mTencent = Tencent.createInstance(appId.replace("tencent",""), myactivity);
	}
	public QQShare(Activity myactivity , String url){
		this(myactivity,null,url ,null,null);
	}

	@Override
	public void share2Friend() {
		// setObj replaces params with a fresh Bundle, so extras from an earlier share do not carry
		// over.
		WebObj webObj = new WebObj(title,description,url);
		setObj(webObj);
		params.putString("appName", "示例应用");
		params.putString("imageUrl", photoImgUrl);
		mTencent.shareToQQ(myactivity, params, new BaseUIListener(myactivity));

	}
	public void share2LocalFriend() {

		params = new Bundle();
		params.putInt("req_type", 1);// 1 为网
		params.putString("targetUrl", "http://www.portal.example/");
		params.putString("appName", "示例应用");
		// Overwrites the req_type of 1 put above, so the request goes out as type 5 with the image
		// below.
		params.putInt("req_type", 5);// 5 为纯图片
		// Passes photoImgUrl under the local-image key, so here it is read as a path on the
		// device.
		params.putString("imageLocalUrl", photoImgUrl);
		mTencent.shareToQQ(myactivity, params, new BaseUIListener(myactivity));

	}

	/**
	 * Sends to Qzone with whatever params holds; params is null until one of the other share
	 * methods has run.
	 */
	@Override
	public void share2Circle() {
		//分享到空间
		mTencent.shareToQzone(myactivity, params, new BaseUIListener(myactivity));
	}
	private void setObj(WebObj webObj){
		params = new Bundle();
		params.putInt("req_type", 1);// 1 为网
		params.putString("title", webObj.getTitle());
		params.putString("summary", webObj.getDescription());
		params.putString("targetUrl", webObj.getUrl());

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The host activity must forward its onActivityResult here so the SDK receives the QQ
		// reply; the listener argument is null.
		Tencent.onActivityResultData(requestCode,resultCode,data,null);

	}

}
