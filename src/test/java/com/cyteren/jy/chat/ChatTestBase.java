package com.cyteren.jy.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.App;
import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StubIm;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.api.UserApi;
import utils.SpUtils;

/** Two users (me, the one signed in, and the other side), the IM reset, and the screens' helpers. */
public abstract class ChatTestBase extends AppTestBase {
  /**
   * The other side, signed up first, whose IM account sends the incoming messages.
   */
  protected UserInfo other;
  /**
   * The signed-in user, signed up last so that its session stays active.
   */
  protected UserInfo me;
  /**
   * The other side's IM account id: "jy" followed by its uid.
   */
  protected String otherAccount;

  @Before
  public void twoUsers() {
    // Clears the IM history kept by StubIm, so messages from an earlier test don't show up in this
    // one.
    StubIm.reset();
    // What App.onCreate does when the agreement is already stored (here it was stored after it ran).
    App.getInstance().initPrivacySdk();
    UserApi.getInstance().loadGlobalConfig();
    // Global config is loaded asynchronously; once serviceUrl has been stored it has arrived.
    Idle.until(() -> !SpUtils.getString("serviceUrl", "").isEmpty());
    other = signUp("13900000002", "小美", 1);
    me = signUp("13900000001", "阿强", 0);
    otherAccount = "jy" + other.getUid();
    // Registers the IM profile for otherAccount, with the nickname and a JSON extension carrying
    // her uid.
    StubIm.putUser(otherAccount, "小美", "", "{\"uid\":" + other.getUid() + "}");
  }

  /** Main screen, tab rb_message: the conversation list, with the IM logged in by the tab. */
  protected ChatConversationFragment openMessages(MainActivity main) {
    main.findViewById(R.id.rb_message).performClick();
    // Slot 3 of main.fragments is the messages tab; the wait also covers the tab's IM login,
    // because conversations only arrive after it.
    Idle.until(() -> main.fragments[3] instanceof ChatConversationFragment
        && ((ChatConversationFragment) main.fragments[3]).adapter != null
        && NIMClient.getCurrentAccount() != null);
    return (ChatConversationFragment) main.fragments[3];
  }

  /** The conversation with the other side, opened from the list after they wrote. */
  protected ChatMessageActivity openChat() {
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);
    StubIm.deliverText(otherAccount, "你好呀");
    // Conversations begin at adapter position 1; position 0 is some other item, which is why an
    // emptied list still counts one item.
    row(main, list.rvConversation, 1).itemView.performClick();
    return next(main, ChatMessageActivity.class);
  }

  protected static MainActivity main() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Lays the screen out with the position in view, then returns its holder. */
  protected static RecyclerView.ViewHolder row(Activity activity, RecyclerView list, int position) {
    layout(activity);
    list.scrollToPosition(position);
    // The second layout pass binds the rows that scrolling brought into view.
    layout(activity);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    // A holder can still be missing after one pass, so one more pass is tried; after that the
    // method may return null.
    if (holder == null) {
      layout(activity);
      holder = list.findViewHolderForAdapterPosition(position);
    }
    return holder;
  }

  protected static void layout(Activity activity) {
    // Pending main-looper work runs before layout, so adapter changes are included in the pass.
    idle();
    View decor = activity.getWindow().getDecorView();
    // A fixed 720 by 1280 window in EXACTLY mode gives every screen the same size, so row
    // visibility doesn't depend on the device configuration.
    decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 720, 1280);
  }

  /** The next screen the activity started, built and shown. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T next(Activity from, Class<T> cls) {
    Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    // A different started screen fails here, naming the class that actually started instead of
    // failing later with a cast error.
    if (!cls.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("started " + intent.getComponent().getClassName());
    }
    // Building from the started intent hands its extras to the new activity.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }
}
