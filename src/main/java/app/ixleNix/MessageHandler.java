/*
 * Turns background-work messages into UI for the activity, choosing the action by the message's
 * what code and reading display text from the "info" key of its data. Codes 1, 4 and 6 end long
 * work: they release any held wake lock, lift the back-key block and close the progress dialog.
 * Code 2 updates the progress text. Codes 5, 7 and 8 build pickers from the activity's resultList.
 * Code 9 stops audio playback, and code 10 offers an update. Any other code does nothing.
 */
package app.ixleNix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class MessageHandler extends Handler {
  final mainSendVoiceAct activity;

  MessageHandler(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  @Override public final void handleMessage(Message msg) {
    Bundle b = msg.getData();
    String info = null;
    if(b!=null) {
      info = b.getString("info","");
    }
    // Final result: the dialog cannot be cancelled, so the user must press a button to leave it.
    if(msg.what==1) {
      if (activity.wakeLock != null) {
        activity.wakeLock.release();
        activity.wakeLock = null;
      }
      activity.backBlocked = false;
      activity.progressDialog.dismiss();
      LaunchWeChatListener launchListener = new LaunchWeChatListener(this);
      PayPromptListener payListener = new PayPromptListener(this);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("提示").setMessage(info);
      // The sponsor button and the pay button appear only when the app is unlicensed and ads are
      // shown.
      if (!activity.isLicensed() && activity.adsVisible) {
        builder.setPositiveButton("启动微信", launchListener)
            .setNegativeButton("立即赞助", payListener);
      } else {
        builder.setPositiveButton("启动微信", launchListener);
      }
      builder.setCancelable(false);
      activity.progressDialog.dismiss();
      builder.show();
      if (!activity.isLicensed() && activity.adsVisible) {
        activity.findViewById(R.id.payBt).setVisibility(View.VISIBLE);
      }
    } else if(msg.what==2) {
      activity.progressDialog.setMessage(info);
    } else if(msg.what==4) {
      // Codes 4 and 6 run the same steps.
      activity.backBlocked = false;
      if (activity.wakeLock != null) {
        activity.wakeLock.release();
        activity.wakeLock = null;
      }
      activity.showInfoDialog(info);
      activity.progressDialog.dismiss();
    } else if(msg.what==5) {
      //显示好友选择界面
      activity.progressDialog.dismiss();
      View iView = LayoutInflater.from(activity).inflate(R.layout.frlist, null);
      AlertDialog.Builder builder=new AlertDialog.Builder(activity);
      builder.setTitle("请选择要发送的好友");
      builder.setView(iView);
      // The two lists are parallel and are shared with the filter watcher, the adapter and the
      // click listener, so a filtered position maps to the right username.
      final List<String> nickNames = new ArrayList<String>();
      final List<String> userNames = new ArrayList<String>();
      for(int pos=0;pos<activity.resultList.size();pos++) {
        HashMap<String, String> item=activity.resultList.get(pos);
        nickNames.add(item.get("nickname"));
        userNames.add(item.get("username"));
      }
      final ListView listView = (ListView)iView.findViewById(R.id.frlistV);
      //在编辑框中输入
      final EditText editText = (EditText)iView.findViewById(R.id.stext);
      editText.addTextChangedListener(new FriendFilterWatcher(this,editText, nickNames, userNames, listView));
      //设置Adapter
      listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_expandable_list_item_1, nickNames));
      AlertDialog alert = builder.show();
      // 当点击时
      listView.setOnItemClickListener(new ContactItemClickListener(this, alert, userNames, nickNames));
    } else if(msg.what==6) {
      activity.backBlocked = false;
      if (activity.wakeLock != null) {
        activity.wakeLock.release();
        activity.wakeLock = null;
      }
      activity.showInfoDialog(info);
      activity.progressDialog.dismiss();
    } else if(msg.what==7) {
      activity.progressDialog.dismiss();
      AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
      builder.setTitle("请选择语音消息来源好友");
      // Each entry is shown as the nickname followed by the count value from that entry.
      final String[] items=new String[activity.resultList.size()];
      for(int pos=0;pos<activity.resultList.size();pos++) {
      HashMap<String, String> item = activity.resultList.get(pos);
      items[pos] = item.get("nickname")+"("+item.get("count")+"条)";
      }
      builder.setItems(items, new ContactSelectListener(this));
      builder.show();
    } else if(msg.what==8) {
      activity.progressDialog.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("请选择语音消息");
      final HashMap<String, String>[] map = new HashMap[activity.resultList.size()];
      final String[] items=new String[activity.resultList.size()];
      for(int pos=0;pos<activity.resultList.size();pos++) {
        map[pos] = activity.resultList.get(pos);
        // The text after the first colon in content is read as a length in milliseconds; without a
        // colon the length is 0.
        String[] content = map[pos].get("content").split(":");
        long ms = 0;
        if(content.length>=2) {
          ms = Long.parseLong(content[1]);
        }
        // Rounds up to whole seconds, e.g. 2500 ms gives 2.5, which becomes 3 s.
        int sec = (int)Math.ceil(ms/1000.0);
        String isSend = "接收 ";
        // An isSend value of "1" marks a sent message; anything else is labelled as received.
        if(map[pos].get("isSend").equals("1")) {
          isSend = "发送 ";
        }
        items[pos] = ShellHelper.formatTime(ShellHelper.parseTime(map[pos].get("createTime")))+"\n("+isSend+sec+"秒)";
      }
      // A one-slot array holds the selected index so the choice, select and play listeners share
      // it; it starts at 0 to match the preselected item.
      final int[] chosen = new int[1];
      chosen[0] = 0;
      builder.setSingleChoiceItems(items, 0, new ChoiceListener(this, chosen));
      builder.setNegativeButton("取消",new DismissDialogListener(this));
      builder.setNeutralButton("选取",new SendVoiceListener(this, chosen)).setPositiveButton("播放",new PlayAudioListener(this, chosen));
      builder.show();
    } else if(msg.what==9) {
      // Any exception from closing the dialog or stopping playback is swallowed.
      try {
        activity.progressDialog.dismiss();
        activity.audioTrack.stop();
      } catch(Exception e) {}
    } else if(msg.what==10) {
      // info must carry two parts split by the fixed separator: the first is shown as the version
      // and the second as the change notes.
      String[] infoStr = info.split("gyhgyh");
      new AlertDialog.Builder(activity).setTitle("提示").setMessage("发现新版本:"+infoStr[0]+"\n"+"更新内容:"+infoStr[1]+"\n"+"是否更新？").setPositiveButton("立即更新", new UpdateClickListener(this, infoStr)).setNeutralButton("稍候再说",null).setCancelable(false).show();
    }
  }
}
