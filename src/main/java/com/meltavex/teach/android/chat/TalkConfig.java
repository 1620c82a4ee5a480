/*
 * Configures the IM (talk) SDK and connects the logged-in user. `init2` registers app identity and
 * listeners: received single-chat message lists go to `ChatMessageDispatcher`, JSON nodes may
 * raise the offline dialog, and two XML message actions are added. `initTalkUser` obtains a token
 * from `ProtocolFactory`, local settings or the server. `startSession` then registers that token
 * once and picks server addresses from a cached or freshly requested DNS list, which
 * `connectRandomServer` uses to connect. `stopTalk` removes the registration, stops the connection
 * and clears the stored token.
 */
package com.meltavex.teach.android.chat;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import client.net.ProtocolFactory;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.sdk.talk.StringAction;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.actions.action.message.RecvSingleChatMessage2;
import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;
import com.meltavex.sdk.talk.eventhandler.actions.StringActionEvent;
import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.Config;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.message.OfflinePushMessageAction;
import com.meltavex.teach.android.ui.message.OnlineMessageAction;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.List;
import java.util.Random;

/**
 * talk 配置和连接
 * 
 *
 */
public class TalkConfig {
	
	TalkConfig(){
		
	}
	
	/**
	 * The holder idiom creates the single instance when `getInstance` first touches the holder
	 * class.
	 */
	private static class TalkConfigHolder{
		static final TalkConfig instance = new TalkConfig();
	}
	
	public static TalkConfig getInstance(){
		return TalkConfigHolder.instance;
	}
	
    public void init2(Application app){
    	// Reads the app id and fromId from `AppConfig`, so `AppConfig.init` must have run first.
    	TalkManager.INSTANCE.initAppInfo(app,AppConfig.getAppId(),AppConfig.getFromId(),"1.0",1,0x3c);
    	//Message recv observer
    	ActionEvent2.ACTIONS.add(new RecvSingleChatMessage2() {
			
			@Override
			public void onRecvMessage(List list) {
				// The raw list is cast to `MessageModel` and each message is dispatched
				// separately, in list order.
				if (list != null && !list.isEmpty()) {
					for (MessageModel msg : (List<MessageModel>)list) {
						ChatMessageDispatcher.getInstance().dispatch(msg);
					}
				}
			}
		});
    	//单聊模块
    	//im 服务器状态，账号被踢掉
    	StringActionEvent.ACTIONS.add(new StringAction() {
			
			@Override
			public void onRecvNode(String node) {
				Log.d("TalkDebug", "on json node recv : " + node);
				// Only nodes with messageType 1 that carry a checkCode are checked. For example, a
				// stored password flag "a" and a checkCode "b" show the offline dialog with the
				// node's "message". A matching code, or no checkCode, does nothing.
				JsonObject json = JsonObject.parseObject(node);
				if(json.getNum("messageType") == 1){
					//处理imtoken过期的检查,当前的密码标识
					if(json.containsKey("checkCode") && !SettingManager.getInstance().getPasswordOperationFlag().equals(json.getString("checkCode"))){
						//弹出提示
						ServiceError.showOfflineDialog(ActivityStack.getInstance().getTopActivity(), json.getString("message"));    
					}
				}
			}
		});

    	XMLMessageActionEvent.ACTIONS.add(new OfflinePushMessageAction());
        XMLMessageActionEvent.ACTIONS.add(new OnlineMessageAction());

        // Connects at startup only for a logged-in user; otherwise `initTalkUser` must be called
        // once a user logs in.
        if(UserInfo.getInstance().isLogin()){
        	initTalkUser();
        }
    }
    
    /**
     * Only non-empty values are pushed to the SDK, so an empty name or head URL leaves the SDK's
     * current value in place. Nothing happens while logged out.
     */
    public void updateUserInfo(String name,String headUrl){
    	if(UserInfo.getInstance().isLogin()){
    		if(!TextUtils.isEmpty(name)){
    			TalkManager.INSTANCE.setUserName(name);
    		}
    		if(!TextUtils.isEmpty(headUrl)){
    			TalkManager.INSTANCE.setUserHeadUrl(headUrl);
    		}


    	}
    }

    /**
     * 更新talk的token，调用service
     */
    public void requestToken(){
    	// The response is checked, but a success changes nothing locally; unlike `startSession`,
    	// this path does not set the add-token flag.
    	if (UserInfo.getInstance().isLogin() && !TextUtils.isEmpty(SettingManager.getInstance().getToken())) {
    		ServiceProvider.addToken(15,SettingManager.getInstance().getToken(), new INetResponse() {
    			@Override
    			public void onResponse(INetRequest request, JsonValue jsonO) {
    				JsonObject jsonObject;
    				if (jsonO instanceof JsonObject && ServiceError.checkResult(jsonObject = (JsonObject) jsonO)) {

    				}
    			}
    		});
    	}
    }
    
    /**
     * Registration and connection start independently: the connection does not wait for the
     * `addToken` response. The add-token flag limits registration to one successful call until
     * `stopTalk` clears it.
     */
    final void startSession(String token) {
    	//是否请求过imtoken
    	if(!SettingManager.getInstance().isAddToken()){
    		//请求imtoken授权
    		ServiceProvider.addToken(15,token, new INetResponse() {
    			@Override
    			public void onResponse(INetRequest request, JsonValue jsonO) {
    				JsonObject jsonObject;
    				if (jsonO instanceof JsonObject && ServiceError.checkResult(jsonObject = (JsonObject) jsonO)) {
    					SettingManager.getInstance().setAddToken(true);
    				}
    			}
    		});
    	} 
    	//获取到im下发的解析地址
    	if(SettingManager.getInstance().getTalkExpireTime() > System.currentTimeMillis()/1000){
    		// Reached while the stored expiry, in epoch seconds, is later than now. For example,
    		// expiry 5000 with now 4000 reuses the cached JSON, which is the whole earlier DNS
    		// response including "ips".
    		JsonObject jsonObject = JsonObject.parseObject(SettingManager.getInstance().getTalkIp());
    		JsonArray ips = jsonObject.getJsonArray("ips");
    		connectRandomServer(ips);
    	} else {
    		// A response missing "expire" or "ips" caches nothing and makes no connection.
    		ServiceProvider.requestDnsRouter(new INetResponse() {

    			@Override
    			public void onResponse(INetRequest request, JsonValue jsonResonpse) {
    				if(jsonResonpse instanceof JsonObject){
    					JsonObject json = (JsonObject) jsonResonpse;
    					//数据返回正确
    					if(json.containsKey("expire") && json.containsKey("ips")){
    						String expire = json.getString("expire");
    						//ips
    						JsonArray ips = json.getJsonArray("ips");

    						// The full response is cached, so the branch above can read "ips" back
    						// from it until the expiry passes.
    						SettingManager.getInstance().setTalkExpireTime(Long.parseLong(expire));
    						SettingManager.getInstance().setTalkIp(json.toJsonString());

    						connectRandomServer(ips);
    					}        			
    				}				
    			}
    		}, AppConfig.getAppId(),"PrivateTutor",UserInfo.getInstance().getUserId2(),AppConfig.getVersion());
    	}
    }

    /**
     * Chooses among three paths: a token already held by `ProtocolFactory` is used directly.
     * Otherwise a token saved in settings re-initializes `ProtocolFactory`. Otherwise one is
     * requested from the server, and every path ends in `startSession`.
     */
    public void initTalkUser(){
    	if(UserInfo.getInstance().isLogin()){
    		//初始化登录用信息
    		TalkManager.INSTANCE.initUserInfo(TeachApplication.getInstance(),UserInfo.getInstance().getUserName2(),UserInfo.getInstance().getUserId2(),UserInfo.getInstance().getSessionKey(),UserInfo.getInstance().getUserHeadUrl2());
    		//如果token已获取时，使用即可
    		if(TextUtils.isEmpty(ProtocolFactory.getInstance().getToken())){
    			//本地token是否存在
    			if(TextUtils.isEmpty(SettingManager.getInstance().getToken())){
    				//获取到token进行解析连接
    				ServiceProvider.requestImToken(new INetResponse() {

    					@Override
    					public void onResponse(INetRequest request,
    							JsonValue jsonResonpse) {
    						if(jsonResonpse instanceof JsonObject){
    							JsonObject json = (JsonObject) jsonResonpse;
    							//判断结果
    							if(!json.containsKey("status")){						
    								// A response containing "status" is treated as a failure and
    								// ignored. Otherwise the token is in "html" and is saved
    								// before connecting.
    								String msg = json.getString("html");
    								//保存在本地
    								SettingManager.getInstance().setToken(msg);
    								ProtocolFactory.getInstance().init(msg, 15);
    								//解析返回的结果,选择解析节点
    								startSession(ProtocolFactory.getInstance().getToken());
    							}
    						}
    					}
    				}, 15);
    			} else {
    				//赋值token
    				ProtocolFactory.getInstance().init(SettingManager.getInstance().getToken(), 15);
    				startSession(ProtocolFactory.getInstance().getToken());
    			}
    		} else {
    			//直接连接
    			startSession(ProtocolFactory.getInstance().getToken());
    		}
    	}
    }

    /**
     * Picks an entry uniformly at random; with three entries, `nextInt(3)` gives an index from 0
     * to 2. The port is parsed from a string and 80 is passed as the second argument. A null or
     * empty list makes no connection.
     */
    private void connectRandomServer(JsonArray ips){
    	if(ips != null && ips.size() > 0){
    		int index = new Random().nextInt(ips.size());
    		JsonObject serverObject = (JsonObject) ips.get(index);
    		String ip = serverObject.getString("ip");
    		int port = Integer.parseInt(serverObject.getString("port"));
    		Log.d("TalkDebug", "parseTalkDns : ip " + ip + " port " + port);
    		Config.switchTalkURL(ip, 80, port);
    		TalkManager.INSTANCE.startTalkConnection();
    	}
    }
    
   /**
    * Removing the registration is asynchronous, and its flag is cleared only on success. The
    * connection is stopped and the token cleared right away, whatever that response is.
    */
   public void stopTalk(){	
	    //删除im服务器授权token
	    if(SettingManager.getInstance().isAddToken()){
	    	ServiceProvider.removeToken(15, new INetResponse() {
				
				@Override
				public void onResponse(INetRequest request, JsonValue jsonO) {
					JsonObject jsonObject;
	    			if (jsonO instanceof JsonObject && ServiceError.checkResult(jsonObject = (JsonObject) jsonO)) {
	    				//清除已添加标志 
	    				SettingManager.getInstance().setAddToken(false);
	    			}
				}
			});
	    }
	    TalkManager.INSTANCE.stopTalkConnection();
	    // The token belongs to the user signing out; the next user asks for a new one.
	    SettingManager.getInstance().setToken("");
	    ProtocolFactory.getInstance().init(null, 15);
   }
    
    
}
