/*
 * Delivers each received chat message to the UI side through a DB request queued with `DBEvent`.
 * If the message's session id equals `ChatContentFragment.currentChatId`, the request clears the
 * contact's unread count for single chats, broadcasts "new_message_onrecv" with the message and
 * sends a read report. In every case it then broadcasts `TalkIntentAction.TALK_UPDATE_SESSION` so
 * session lists refresh.
 */
package com.meltavex.teach.android.chat;

import android.content.Intent;

import client.net.ProtocolFactory;
import client.net.chat.Chat;

import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.db.MessageSource;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.eventhandler.NodeMessage2;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;

/**
 * 消息通知到界面
 * 
 *
 */
public class ChatMessageDispatcher {

    /**
     * Created when the class loads, so `getInstance` returns this object.
     */
    private static ChatMessageDispatcher instance = new ChatMessageDispatcher();
    private ChatMessageDispatcher(){
    	
    }
    public static ChatMessageDispatcher getInstance(){
    	
    	if(instance == null){
    		instance = new ChatMessageDispatcher();
    	}
    	return instance;
    }
    
    /**
     * All work happens in `dbOperation`. `onDbOperationFinishInUI` is empty, so nothing further
     * runs on the UI thread after it. The match is a string comparison: `currentChatId` "1001"
     * matches a message whose session id is 1001.
     */
    public void dispatch(final MessageModel model) {
        DBEvent.sendDbRequest(new SampleDBUIRequest() {
            
            @Override
            public void onDbOperationFinishInUI() {
            }

            @Override
            public void dbOperation() {      
                //判断当前的会话列表为收到的消息的会话,就将会话清零
            	if(ChatContentFragment.currentChatId.equals(String.valueOf(model.getSessionId()))){
            		if(MessageSource.SINGLE.equals(model.getSource())){
            			//设置当前会话清零
            			Contact contact = Model.load(Contact.class,"userid=?",model.getSessionId());
            			contact.unreadCount = 0;
            			contact.save();
            		}
            		//通知界面更新,消息界面判断类型 更新数据
            		Intent intent = new Intent("new_message_onrecv");
            		intent.putExtra("msg", model);
            		TeachApplication.getInstance().sendBroadcast(intent);
            		
            		//发送已读回执
            		Chat.RR rr = ProtocolFactory.getInstance().buildReadReport(Long.parseLong(model.getSessionId()));
		            //发送
		    		NodeMessage2 message = new NodeMessage2(rr,EventType.DIRECT);
		            message.send();
            	}
            	
            	//session list update
            	TeachApplication.getInstance().sendBroadcast(new Intent(TalkIntentAction.TALK_UPDATE_SESSION));
            	
            }
        });      
    }
    
    
}
