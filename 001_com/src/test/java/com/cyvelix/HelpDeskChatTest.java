/*
 * Robolectric tests that drive the chat screen against the help-desk server and check its Db
 * tables. openChat warms up the chat-user endpoint, lets Robolectric bind real services, starts
 * the chat through CYVELIXConfig and waits until an agent's name shows. close tears the activity
 * down and clears that property for later tests. messages and find read rows through the list's
 * adapter, and agentReplies posts an agent message to the server by chat id.
 */
package com.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.init.CYVELIXConfig;
import com.google.gson.JsonObject;
import com.renretec.manicure.ui.StartTestBase;
import com.valvavia.cyvelix.ImageBrowerActivity;
import com.valvavia.cyvelix.ZaldaRixActivity;
import com.zaldarix.adapter.MessageAdapter;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubs.server.Db;

/**
 * Chat with an agent over the socket: a text message reaches the server, the agent's answer
 * shows, and a sent picture opens in ImageBrowerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskChatTest extends HelpDeskTestBase {

    private ActivityController<ZaldaRixActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("robolectric.bindRealServices");
    }

    private ZaldaRixActivity openChat() throws Exception {
        // The stand-in starts its chat socket with the first chat user; on a busy machine that can outlast the
        // SDK's request timeout, so it is started before the screen asks.
        HttpURLConnection warmUp = (HttpURLConnection) new URL("http://help.nailapp.example/sdkmobile/chat/user/init").openConnection();
        warmUp.setDoOutput(true);
        warmUp.getOutputStream().write(("appid=nailapp-helpdesk&email=" + URLEncoder.encode(EMAIL, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, warmUp.getResponseCode());
        // Set before the activity is built, so the chat screen's service binding reaches a real
        // service; close() clears it again.
        System.setProperty("robolectric.bindRealServices", "true");
        CYVELIXConfig.INSTANCE.startZaldaRixActivity(host);
        // The config call only records the start on the shadow application, so the test builds the
        // activity itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ZaldaRixActivity.class, intent).setup();
        ZaldaRixActivity chat = controller.get();
        TextView agent = view(chat, "textview_agent_name");
        // The agent's name appears only once an agent has been assigned, so the tests can chat
        // only after this wait.
        waitFor(() -> "客服小美".equals(agent.getText().toString()));
        return chat;
    }

    private static MessageAdapter messages(ZaldaRixActivity chat) {
        ListView list = view(chat, "listview");
        // The ListView wraps its adapter for header or footer views, so getWrappedAdapter reaches
        // the MessageAdapter whose positions find and getItem use.
        return (MessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int find(ZaldaRixActivity chat, String text) {
        MessageAdapter adapter = messages(chat);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Returns the first match, so repeated text finds its earliest row; -1 means no row
            // has it yet.
            if (text.equals(adapter.getItem(i).getMessage())) {
                return i;
            }
        }
        return -1;
    }

    private static void agentReplies(String chatId, String msg) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://help.nailapp.example/sdkmobile/chat/agent/reply").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("chat_id=" + chatId + "&msg=" + URLEncoder.encode(msg, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void textReachesTheServerAndTheAgentsAnswerShows() throws Exception {
        ZaldaRixActivity chat = openChat();
        waitFor(() -> find(chat, "您好，我是客服小美，请问有什么可以帮您？") >= 0);

        ((EditText) view(chat, "chat_with_text")).setText("请问预约怎么退款");
        view(chat, "textview_send_message").performClick();
        IMMessage sent = messages(chat).getItem(find(chat, "请问预约怎么退款"));
        // The sent row appears at once. Status 0 marks the server's ack, after which the message
        // must be stored with the visitor role.
        waitFor(() -> sent.getStatus() == 0);
        JsonObject stored = Db.find("helpdesk_chat_messages", "msg", "请问预约怎么退款");
        assertEquals("visitor", Db.str(stored, "role"));

        agentReplies(Db.str(stored, "chat_id"), "取消预约后款项会原路退回");
        waitFor(() -> find(chat, "取消预约后款项会原路退回") >= 0);
        assertTrue(messages(chat).getItem(find(chat, "取消预约后款项会原路退回")).isCom());
    }

    @Test
    public void theOpenPhotoChoiceIsBackAfterTheScreenIsRecreated() throws Exception {
        // Opens the attachment choices, then recreates the activity to check that the photo choice
        // is still shown afterwards.
        StartTestBase.fingerTap(view(openChat(), "chat_by_others"));
        controller.recreate();
        assertEquals(View.VISIBLE, view(controller.get(), "textview_choice_from_image").getVisibility());
    }

    @Test
    public void aSentPictureOpensInTheImageBrowser() throws Exception {
        ZaldaRixActivity chat = openChat();
        view(chat, "chat_by_others").performClick();
        // Runs the UI work posted by the click, so the photo choice can be clicked next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(chat, "textview_choice_from_image").performClick();
        File picture = new File(app.getCacheDir(), "nails.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Answers the picker with a file Uri, as a gallery app would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        MessageAdapter adapter = messages(chat);
        // The picture row is added last, after the greeting and any earlier rows.
        int position = adapter.getCount() - 1;
        IMMessage image = adapter.getItem(position);
        assertEquals(MessageType.IMAGE, image.getMessageType());
        waitFor(() -> image.getStatus() == 0);
        // The stored upload keeps the picked file's own name.
        assertEquals("nails.png", Db.str(Db.find("helpdesk_chat_messages", "type", "chat.upload").getAsJsonObject("upload"), "name"));

        ListView list = view(chat, "listview");
        // Gets a fresh row view from the adapter and clicks its image; the browser must receive
        // the local file path.
        adapter.getView(position, null, list).findViewById(chat.getResources().getIdentifier("chat_item_image", "id", chat.getPackageName())).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageBrowerActivity browser = follow(ImageBrowerActivity.class);
        assertEquals(picture.getAbsolutePath(), browser.getIntent().getStringExtra("url"));
    }
}
