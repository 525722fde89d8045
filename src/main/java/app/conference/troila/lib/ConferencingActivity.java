/*
 * Runs one video-conference session screen. It reads a JSON payload from the launching intent,
 * builds a conference from it, requests a token and, on success, escalates media onto a GL
 * surface. A delegate installed before the token request keeps the screen in step with server
 * events: participant count and chair controls, lock and mute icons, shared presentation frames
 * and incoming chat lines. Click handlers drive layout splitting, image sharing, mute, camera,
 * speaker and chat through the conference object, and most of them first check that it is logged
 * in. Touches on the root layout either toggle the control bars or, as vertical swipes, change
 * media volume on the right and window brightness on the left. A lock checkbox swallows all of
 * that input, and a broadcast receiver tracks wired headset plugging to reapply speaker routing.
 */
package app.conference.troila.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.conference.troila.lib.adapter.ChatListAdapter;
import app.conference.troila.lib.common.BaseActivity;
import app.conference.troila.lib.custom.DialogParticipantView;
import app.conference.troila.lib.custom.FloatingEditorActivity;
import app.conference.troila.lib.custom.FullyLinearLayoutManager;
import app.conference.troila.lib.entity.ChatMessage;
import app.conference.troila.lib.entity.ConferencingInfo;
import app.conference.troila.lib.listener.ChatListTouch;
import app.conference.troila.lib.utils.AntiShake;
import app.conference.troila.lib.utils.DensityUtil;
import app.conference.troila.lib.utils.PicUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pexip.pexkit.Conference;
import com.pexip.pexkit.ConferenceDelegate;
import com.pexip.pexkit.IStatusResponse;
import com.pexip.pexkit.InvalidUriException;
import com.pexip.pexkit.Participant;
import com.pexip.pexkit.PexKit;
import com.pexip.pexkit.ServiceResponse;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own touch listener for the root layout and its own gesture listener. onTouch
 * feeds each event to the GestureDetector, which calls back onDown and onScroll.
 */
public class ConferencingActivity extends BaseActivity implements GestureDetector.OnGestureListener,
View.OnTouchListener{

    /**
     * PexKit.create is given this view, and it renders the conference video. Every touch on it
     * also calls setShowFunction to toggle the control bars.
     */
    @BindView(R2.id.videoViewID)
    GLSurfaceView videoViewID;

    @BindView(R2.id.outermostLayerLayoutID)
    LinearLayout outermostLayerLayoutID;

    @BindView(R2.id.rightLayoutID)
    RelativeLayout rightLayoutID;

    @BindView(R2.id.btnSplitEqual)
    TextView btnSplitEqual;

    @BindView(R2.id.btnSplitSeven)
    TextView btnSplitSeven;

    @BindView(R2.id.btnSplitMore)
    TextView btnSplitMore;

    @BindView(R2.id.btnSplitID)
    ImageView btnSplitID;

    @BindView(R2.id.btnPickImage)
    TextView btnPickImage;

    @BindView(R2.id.btnStopImage)
    TextView btnStopImage;

    @BindView(R2.id.btuCloseID)
    ImageView btuCloseID;

    @BindView(R2.id.splitLayoutID)
    LinearLayout splitLayoutID;

    @BindView(R2.id.btnSwivelCameraID)
    TextView btnSwivelCameraID;

    @BindView(R2.id.btnMicrophoneID)
    TextView btnMicrophoneID;

    @BindView(R2.id.mcLayoutID)
    LinearLayout mcLayoutID;

    @BindView(R2.id.btnCameraID)
    TextView btnCameraID;

    @BindView(R2.id.btnSpeakerID)
    TextView btnSpeakerID;

    @BindView(R2.id.btnChatShowID)
    ImageView btnChatShowID;

    @BindView(R2.id.listViewID)
    RecyclerView listViewID;

    @BindView(R2.id.btnMettingControlID)
    ImageView btnMettingControlID;

    @BindView(R2.id.btnMureAllID)
    TextView btnMureAllID;

    @BindView(R2.id.conferencCodeID)
    TextView conferencCodeID;

    @BindView(R2.id.btnLockConferenceID)
    TextView btnLockConferenceID;

    @BindView(R2.id.btnParticipantsID)
    ImageView btnParticipantsID;

    @BindView(R2.id.btnChatID)
    TextView btnChatID;

    @BindView(R2.id.textQuorumID)
    TextView textQuorumID;

    @BindView(R2.id.expandable_layout)
    ExpandableLayout expandable_layout;

    @BindView(R2.id.split_expandable_layout)
    ExpandableLayout splitExpandableLayout;

    @BindView(R2.id.leftLayoutID)
    LinearLayout leftLayoutID;

    /**
     * Stays visible until escalateMedia answers Ok. While it is visible, setShowFunction does
     * nothing, so the bars cannot be toggled during loading.
     */
    @BindView(R2.id.loadingVideoLayoutID)
    LinearLayout loadingVideoLayoutID;

    /**
     * Shows the latest presentation frame loaded by presentationFrame. Clicking it opens
     * CodeActivity with that frame's URL.
     */
    @BindView(R2.id.iVFrame)
    ImageView iVFrame;

    /**
     * Its checked state is copied into isLock. It only becomes visible once media is connected.
     */
    @BindView(R2.id.iv_lock)
    CheckBox ivLock;

    @BindView(R2.id.loading_progress)
    ProgressBar loadingProgress;

    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;

    /**
     * The user's speaker choice. It starts on, is flipped by the speaker button, and
     * setSpeakerphoneOn combines it with is_headset each time routing is applied.
     */
    private boolean isSpeakerPhoneOn = true;

    /**
     * Assigned in connection. It stays null when the intent carries no payload, yet the click
     * handlers dereference it directly.
     */
    private Conference conference;

    /**
     * The last participant snapshot read in participantChanged. It is null until the first such
     * event, and showParticpants passes it to the dialog as is.
     */
    private Participant[] participantLists;

    private PexKit pexContext;

    /**
     * Parsed connection payload. It is null when the payload is missing, and the chat sender name
     * then falls back to an empty string.
     */
    private ConferencingInfo bean = null;

    /**
     * One list shared with the adapter. Received lines are added with type 1 and the user's own
     * sent lines with type 0.
     */
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    private ChatListAdapter chatListAdapter;

    private DialogParticipantView dialogParticipantView;

    /**
     * Id of the most recent presentation frame, used to build the frame URL. presentationStop
     * clears it.
     */
    private String frameId = "";
    /**
     * Mirrors ivLock. When true, onTouch consumes every root-layout touch, and setShowFunction
     * refuses to reveal hidden bars.
     */
    private boolean isLock = false;


    @BindView(R2.id.gesture_volume_layout)
    RelativeLayout gesture_volume_layout;
    @BindView(R2.id.gesture_bright_layout)
    RelativeLayout gesture_bright_layout;

    @BindView(R2.id.gesture_iv_player_bright)
    ImageView gesture_iv_player_bright;
    @BindView(R2.id.gesture_iv_player_volume)
    ImageView gesture_iv_player_volume;

    @BindView(R2.id.geture_tv_bright_percentage)
    TextView geture_tv_bright_percentage;
    @BindView(R2.id.geture_tv_volume_percentage)
    TextView geture_tv_volume_percentage;

    @BindView(R2.id.root_layout)
    RelativeLayout root_layout;

    private AudioManager audiomanager;
    private int maxVolume, currentVolume;
    /**
     * A negative value means no brightness base has been captured for the current gesture.
     * onScroll fills it on the first brightness step, and onTouch resets it to -1 on ACTION_UP.
     */
    private float mBrightness = -1f;
    private GestureDetector gestureDetector;
    private boolean firstScroll = false;
    /**
     * Chosen on the first scroll of a gesture and kept until the finger lifts, when onTouch sets
     * it back to 0. A value of 1 makes later scroll events do nothing.
     */
    private int GESTURE_FLAG = 0;//// 1,调节进度，2.音量调节，3.亮度调节
    /**
     * Root layout size, captured once after the first layout pass. onScroll uses the width to
     * split the screen into zones and the height to scale brightness.
     */
    private int playerWidth;
    private int playerHeight;

    /**
     * True while a wired headset is plugged in. It is read in init and updated by HeadSetReceiver.
     */
    private boolean is_headset = false;

    /**
     * onViewClicked drops a click whenever check returns true for that view id.
     */
    AntiShake antiShake = new AntiShake();

    private HeadSetReceiver mReceiver;
    /**
     * This and audiomanager come from the same system service. This one handles routing and mode,
     * while audiomanager handles the music stream volume.
     */
    private AudioManager mAudioManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference;
    }

    /**
     * Disables swipe-back, applies the initial audio routing and enters immersive full screen.
     */
    @Override
    protected void init() {


        getSwipeBackLayout().setEnableGesture(false);

        // Must be set before setSpeakerphoneOn runs, because both of that method's branches call
        // it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The headset state is read first so that the initial routing already accounts for a
        // plugged headset.
        is_headset = mAudioManager.isWiredHeadsetOn();
        setSpeakerphoneOn(isSpeakerPhoneOn);

        setHideVirtualKey(getWindow());
        // Re-applies the hidden system bars whenever their visibility changes, for example after
        // the user swipes them into view.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setHideVirtualKey(getWindow());
            }
        });

    }

    @Override
    protected void initView() {
        // The PexKit context is used later by escalateMedia in enterMeeting and by every
        // moveSelfView call.
        pexContext = PexKit.create(this, videoViewID);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);//获取电源管理器对象
        // A full wake lock keeps the screen on during the call. onResume acquires it and onPause
        // releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");//获取PowerManager.WakeLock对象点亮

        final FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        listViewID.setLayoutManager(linearLayoutManager);
        listViewID.setNestedScrollingEnabled(false);
        // The adapter is built on chatMessageList itself, so every later add to that list shows up
        // after a notify.
        chatListAdapter = new ChatListAdapter(this, R.layout.list_chat_message_item, chatMessageList);
        listViewID.setAdapter(chatListAdapter);


        // 调整本地小视频窗口的位置和大小
        pexContext.moveSelfView(75, 0, 25, 30);

        videoViewID.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setShowFunction();
                // Returning false leaves the event unconsumed.
                return false;
            }
        });


        listViewID.setOnTouchListener(new ChatListTouch());

        initVolume();

        // Checking the lock calls setShowFunction while isLock is already true. If the bars are
        // visible, they get hidden. If they are already hidden, the lock guard returns, so they
        // stay hidden either way.
        ivLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isLock = isChecked;
                if (isChecked) {
                    setShowFunction();
                }
            }
        });

        mReceiver = new HeadSetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Receives wired headset plug events and Bluetooth headset connection changes. onDestroy
        // unregisters it.
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Wires the gesture detector to the root layout and reads the music stream's maximum and
     * current volume, which onScroll adjusts.
     */
    void initVolume() {
        gestureDetector = new GestureDetector(this, this);
        root_layout.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        root_layout.setOnTouchListener(this);

        // 声音
        audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

        ViewTreeObserver viewObserver = root_layout.getViewTreeObserver();
        // The global layout callback supplies the root layout's real size, which is still zero
        // before the first layout.
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so the size comes from the first
                // layout pass only.
                root_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = root_layout.getWidth();
                playerHeight = root_layout.getHeight();

            }
        });
    }


    /**
     * Reads the "RNData" JSON extra and connects with its display name, host URL and pin. If the
     * extra is empty or parses to null, no connection starts and the loading layout stays up.
     */
    @Override
    protected void initData() {

        String RNData = getIntent().getStringExtra("RNData");
        // 数据中含有会议密码，不写入日志
        Log.e("king---", "RNData=>" + (TextUtils.isEmpty(RNData) ? "empty" : "received"));

        if (!TextUtils.isEmpty(RNData)) {
            bean = new Gson().fromJson(RNData, ConferencingInfo.class);
            if (bean != null) {
                connection(bean.getDisplayName(), bean.getHostURL(), bean.getPin());
                // Appending an empty string turns the conference code into a String for setText.
                conferencCodeID.setText(bean.getConferencingCode() + "");
            }
        }
    }

    /**
     * The flow is: build the conference, attach the delegate, request a token, and on Ok start
     * listening for events and escalate media. Every failure status shows a message and closes the
     * screen, and so does a bad host URI.
     */
    public void connection(String displayName, String hostURL, String pin) {
        try {
            // new URI can throw URISyntaxException and the Conference constructor can throw
            // InvalidUriException. Both go to the catch below, which closes the screen.
            conference = new Conference(displayName, new URI(hostURL), pin);
            // The delegate is attached before the token request, so it is already in place when
            // listenForEvents starts delivering events.
            setConferenceListen();
            if (conference != null) {
                // An already logged-in conference skips the token request and only shows a
                // message, leaving the screen open.
                if (conference.isLoggedIn()) {
                    Toast.makeText(ConferencingActivity.this, "您可能正在参与一个会议，请退出后重试", Toast.LENGTH_SHORT).show();
                } else {
                    conference.requestToken(new IStatusResponse() {
                        @Override
                        public void response(ServiceResponse status) {

                            if (ServiceResponse.PinInvalid.equals(status)) {
                                Toast.makeText(ConferencingActivity.this, "连接失败，密码错误", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (ServiceResponse.PinRequired.equals(status)) {
                                Toast.makeText(ConferencingActivity.this, "连接失败，此会议需要密码", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (ServiceResponse.ConferenceInvalid.equals(status)) {
                                Toast.makeText(ConferencingActivity.this, "连接失败，此会议无效", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (ServiceResponse.Unknown.equals(status)) {
                                Toast.makeText(ConferencingActivity.this, "连接失败，未知的错误", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (ServiceResponse.Ok.equals(status)) {
                                //token返回成功时，调用enterMeeting()方法进入会议.
                                conference.listenForEvents();
                                enterMeeting();
                            } else {
                                Toast.makeText(ConferencingActivity.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                }

            }
        } catch (InvalidUriException | URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(ConferencingActivity.this, "连接失败，此会议无效", Toast.LENGTH_SHORT).show();
            finish();
        }
    }




    /**
     * Toggles both side bars together and first collapses any open control or split panel. For
     * example, with isLock false and both bars visible, both become GONE. If either one is hidden,
     * both become VISIBLE.
     */
    public void setShowFunction() {

        if (loadingVideoLayoutID.getVisibility() == View.VISIBLE) {
            return;
        }

        // With the lock on, bars can still be hidden by the code below but can never be shown
        // again.
        if (isLock && leftLayoutID.getVisibility() == View.GONE && rightLayoutID.getVisibility() == View.GONE) {
            return;
        }
        if (expandable_layout.isExpanded()) {
            // Resets the control button's background so it matches the collapsed panel.
            btnMettingControlID.setBackgroundResource(R.drawable.conf_control);

            expandable_layout.collapse();
        }

        if (splitExpandableLayout.isExpanded()) {
            splitExpandableLayout.collapse();
        }

        if ((leftLayoutID.getVisibility() == View.VISIBLE && rightLayoutID.getVisibility() == View.VISIBLE)) {
            leftLayoutID.setVisibility(View.GONE);
            rightLayoutID.setVisibility(View.GONE);
        } else {
            leftLayoutID.setVisibility(View.VISIBLE);
            rightLayoutID.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs the conference delegate. It needs conference to be non-null, which connection
     * guarantees by calling it right after construction.
     */
    public void setConferenceListen() {

        conference.setDelegate(new ConferenceDelegate() {


            @Override
            public void connectionReset() {
                super.connectionReset();

            }

            @Override
            public void callDisconnected(UUID participantUUID, String disconnectionReason) {
                super.callDisconnected(participantUUID, disconnectionReason);
                // The same removal message is shown for any disconnection reason. The media is
                // then torn down and the screen closes.
                Toast.makeText(ConferencingActivity.this, "您已被主持人移除会议", Toast.LENGTH_SHORT).show();
                disconnectConference();
                finish();
            }

            @Override
            public void presentationStart(String presentationSource) {
                super.presentationStart(presentationSource);
                Log.v("-----------", "presentationStart");

            }

            // Stores the frame id and loads the frame URL into iVFrame. It also posts the URL
            // string on the default EventBus so any subscriber can follow the presentation.
            @Override
            public void presentationFrame(String frame) {
                super.presentationFrame(frame);
                frameId = frame;
                Glide.with(ConferencingActivity.this).load(conference.getFrameURL(frameId)).into(iVFrame);
                Log.v("---", conference.getFrameURL(frameId));
                EventBus.getDefault().post(conference.getFrameURL(frameId));


            }

            @Override
            public void presentationStop() {
                super.presentationStop();
                Log.v("-----------", "presentationStop");
                // Clearing the id and swapping the buttons lets the user pick a new image to
                // share.
                frameId = "";
                btnStopImage.setVisibility(View.GONE);
                btnPickImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void participantAdded(Participant newParticipant) {
                super.participantAdded(newParticipant);


            }

            @Override
            public void participantRemoved(Participant removedParticipant) {
                super.participantRemoved(removedParticipant);
            }

            // Ignores the argument and re-reads the full participant list from the conference, as
            // long as it is logged in.
            @Override
            public void participantChanged(Participant participant) {
                super.participantChanged(participant);
                if (conference.isLoggedIn()) {
                    participantLists = conference.getParticipants();
                    boolean isChair = false;
                    // The count starts at the full array length, null entries included, and only
                    // decrements for matches below. For example, five entries with one match
                    // display 4.
                    int showNum = participantLists.length;
                    for (Participant bean : participantLists) {

                        if (bean != null) {
                            // The user's own entry is found by UUID. The chair role shows the
                            // meeting-control bar, which showParticpants later reads as the chair
                            // flag.
                            if (conference.getUUID().equals(bean.uuid)) {
                                if ("chair".equals(bean.role)) {
                                    isChair = true;
                                    mcLayoutID.setVisibility(View.VISIBLE);
                                } else {
                                    isChair = false;
                                    mcLayoutID.setVisibility(View.GONE);
                                }
                            }

                            // Entries whose display name equals this fixed string are left out of
                            // the displayed count.
                            if ("172.25.101.56:1935".equals(bean.displayName)) {
                                showNum--;
                            }
                        }

                    }

                    textQuorumID.setText("当前会议：" + showNum + "人");

                    // An open participant dialog is refreshed with the new list and chair flag. A
                    // closed one is left alone.
                    if (dialogParticipantView != null && dialogParticipantView.isShowing()) {
                        dialogParticipantView.setParticipantLists(participantLists, isChair);
                    }


                }
            }

            @Override
            public void participantSyncEnd(Participant[] participants) {
                super.participantSyncEnd(participants);
            }

            @Override
            public void stageUpdate(Participant[] stageParticipants) {
                super.stageUpdate(stageParticipants);
            }

            @Override
            public void conferenceUpdate(boolean locked, boolean guestsMuted) {
                //在会议被锁定或者来宾被静音的时回调此方法, locked=true表示被锁, guestsMuted=true表示来宾被静音.
                //在锁定和解锁时可以显示不同的图标给用户.
                if (guestsMuted) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.unaudio_control);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // must be set first or the icon will not show. The same pattern repeats for
                    // every icon swap below.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMureAllID.setCompoundDrawables(null, top, null, null);
                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.audio_control);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMureAllID.setCompoundDrawables(null, top, null, null);
                }
                if (locked) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.lock);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnLockConferenceID.setCompoundDrawables(null, top, null, null);
                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.unlock);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnLockConferenceID.setCompoundDrawables(null, top, null, null);
                }

            }

            @Override
            public void messageReceived(String origin, String uuid, String content) {
                // Only content starting with "chat:" reaches the chat list, and it is stored with
                // that prefix intact.
                if (content.startsWith("chat:")) {
                    chatMessageList.add(new ChatMessage(origin, uuid, content, 1));
                    chatListAdapter.setNewData(chatMessageList);
                    chatListAdapter.notifyDataSetChanged();
                    // Scrolls to the newest line so the latest message is in view.
                    if (listViewID != null && chatListAdapter != null && chatListAdapter.getItemCount() > 0)
                        listViewID.scrollToPosition(chatListAdapter.getItemCount() - 1);
                }
            }


        });
    }

    public void enterMeeting() {
        if (conference.isLoggedIn()) {
            //在此处调用escalateMedia(), 并将session传递给实现.然后需要等待此接口的result回调,
            //result没有错误时，可以认为视频通话已经正常接通.
            conference.escalateMedia(pexContext, new IStatusResponse() { //显示视频，进入会议
                @Override
                public void response(ServiceResponse status) {

                    // Only an Ok status reveals the bars and the lock checkbox and hides the
                    // loading layout. Any other status leaves the loading layout up with no
                    // message.
                    if (ServiceResponse.Ok.equals(status)) {
                        leftLayoutID.setVisibility(View.VISIBLE);
                        rightLayoutID.setVisibility(View.VISIBLE);
                        loadingVideoLayoutID.setVisibility(View.GONE);

                        ivLock.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // 设置扬声器
    public void setSpeakerphoneOn(boolean speakerphoneOn) {

        // The earpiece is used, with speaker off in communication mode, only when the user turned
        // the speaker off and no wired headset is plugged in.
        if (mAudioManager != null && !speakerphoneOn && !is_headset) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            // Otherwise normal mode is set and the speaker is on unless a headset is plugged in.
            // For example, with speaker on and a headset plugged in, the speaker is set to false
            // so audio goes to the headset.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(!is_headset);
        }
    }

    //断开链接
    public void disconnectConference() {
        // Only a logged-in conference is torn down. The media disconnect is asynchronous, and the
        // token is released and the conference stopped only after it answers Ok.
        if (null != conference && conference.isLoggedIn()) {
            conference.disconnectMedia(new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    if (ServiceResponse.Ok.equals(status)) {
                        conference.releaseToken(new IStatusResponse());
                        conference.stop();
                    }
                }
            });
        }
    }

    //参会人操作
    public void showParticpants() {
        // A new dialog is built on each call. Its chair flag comes from whether participantChanged
        // has shown the meeting-control bar.
        dialogParticipantView = new DialogParticipantView(conference, this);
        dialogParticipantView.setParticipantLists(participantLists, mcLayoutID.getVisibility() == View.VISIBLE);
        dialogParticipantView.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume.
        wakeLock.release();
        // A GLSurfaceView must be told to pause and resume along with the activity so its render
        // thread stops and restarts.
        if (videoViewID != null) videoViewID.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        if (videoViewID != null) videoViewID.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The conference is disconnected before the headset receiver is unregistered.
        this.disconnectConference();
        //注销监听
        if (mReceiver != null) unregisterReceiver(mReceiver);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler. The bound views stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 3 is the one passed to GalleryActivity.openActivity for the
                // pick-image button.
                case 3:

                    try {
                        List<String> photos = (List<String>) data.getSerializableExtra("PHOTOS");
                        // Only the first selected path is shared. Any exception, including a null
                        // result intent, ends in a failure message.
                        if (photos.size() > 0) {
                            shareFrame(new File(photos.get(0)));
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "图片选取失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }


    /**
     * One handler serves every bound button and branches by view id after the repeat-click check.
     */
    @OnClick({R2.id.btnSplitEqual, R2.id.btnSplitSeven, R2.id.btnSplitMore, R2.id.btnSplitID, R2.id.btnPickImage, R2.id.btnStopImage, R2.id.btnChatShowID, R2.id.btuCloseID, R2.id.btnSwivelCameraID, R2.id.btnMicrophoneID, R2.id.btnCameraID, R2.id.btnSpeakerID, R2.id.listViewID, R2.id.btnMettingControlID, R2.id.btnMureAllID, R2.id.btnLockConferenceID, R2.id.btnParticipantsID, R2.id.btnChatID, R2.id.iVFrame})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (antiShake.check(id)) return;

        if (view.getId() == R.id.btnSplitEqual) {
            // Each split button sends its own layout string and collapses the split panel. The
            // response is only logged.
            conference.splitScreen("4:0", new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    super.response(status);
                    Log.v("===", status.toString());
                }
            });
            splitExpandableLayout.collapse(true);
        } else if (view.getId() == R.id.btnSplitSeven) {
            conference.splitScreen("1:7", new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    super.response(status);
                    Log.v("===", status.toString());
                }
            });
            splitExpandableLayout.collapse(true);
        } else if (view.getId() == R.id.btnSplitMore) {
            conference.splitScreen("1:21", new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    super.response(status);
                    Log.v("===", status.toString());
                }
            });
            splitExpandableLayout.collapse(true);
        } else if (view.getId() == R.id.btnSplitID) {
            if (splitExpandableLayout.isExpanded()) {
                splitExpandableLayout.collapse(true);
            } else {
                splitExpandableLayout.expand(true); //分屏布局
            }
        } else if (view.getId() == R.id.btnPickImage) {
            // The last argument, 3, is the request code that onActivityResult matches.
            GalleryActivity.openActivity(this, new String[]{"image/jpg", "image/png"}, true, 1, 3);
        } else if (view.getId() == R.id.btnStopImage) {
            // The progress bar stays visible until the stop response arrives. Only an Ok status
            // swaps the buttons back.
            loadingProgress.setVisibility(View.VISIBLE);
            conference.stopPresenting(new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    super.response(status);
                    loadingProgress.setVisibility(View.GONE);
                    if (ServiceResponse.Ok.equals(status)) {
                        Toast.makeText(ConferencingActivity.this, "取消显示成功", Toast.LENGTH_SHORT).show();
                        btnStopImage.setVisibility(View.GONE);
                        btnPickImage.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ConferencingActivity.this, "取消显示失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (view.getId() == R.id.btnChatShowID) {
            if (listViewID.getVisibility() == View.VISIBLE) {
                listViewID.setVisibility(View.GONE);
                btnChatShowID.setImageResource(R.drawable.icon_chat_show_n);
            } else {
                listViewID.setVisibility(View.VISIBLE);
                btnChatShowID.setImageResource(R.drawable.icon_chat_show_p);
            }
        } else if (view.getId() == R.id.btuCloseID) {
            // The back key also routes here through performClick in onKeyDown.
            finish();
            this.disconnectConference();

        } else if (view.getId() == R.id.btnSwivelCameraID) {//切换摄像头
            // Camera switching does not wait for a result, because the response object is a bare
            // IStatusResponse.
            conference.toggleCameraSwitch(new IStatusResponse());

        } else if (view.getId() == R.id.btnMicrophoneID) { // 麦克风
            if (conference.isLoggedIn()) {
                // The icon shows the state after the toggle: when the microphone is currently
                // muted, the unmuted icon is set and it is unmuted.
                if (conference.getAudioMute()) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.audio_port);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMicrophoneID.setCompoundDrawables(null, top, null, null);
                    conference.setAudioMute(false);
                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.audio_port_def);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMicrophoneID.setCompoundDrawables(null, top, null, null);
                    conference.setAudioMute(true);
                }
            }


        } else if (view.getId() == R.id.btnCameraID) {       //摄像头开关
            if (conference.isLoggedIn()) {
                if (conference.getVideoMute()) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.video_mute_port);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnCameraID.setCompoundDrawables(null, top, null, null);
                    conference.setVideoMute(false);
                    // The self view comes back at the same place set in initView when video is
                    // unmuted, and it is shrunk to zeros while video is muted.
                    pexContext.moveSelfView(75, 0, 25, 30);
                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.video_mute_port_def);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnCameraID.setCompoundDrawables(null, top, null, null);
                    conference.setVideoMute(true);
                    pexContext.moveSelfView(0, 0, 0, 0);
                }
            }


        } else if (view.getId() == R.id.btnSpeakerID) { // 扬声器
            if (isSpeakerPhoneOn) {
                isSpeakerPhoneOn = false;
                Drawable top = getActivity().getResources().getDrawable(R.drawable.speaker_off);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                btnSpeakerID.setCompoundDrawables(null, top, null, null);
            } else {
                isSpeakerPhoneOn = true;
                Drawable top = getActivity().getResources().getDrawable(R.drawable.speaker_open);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                btnSpeakerID.setCompoundDrawables(null, top, null, null);
            }

            // The new choice is applied at once, still subject to the headset rule in
            // setSpeakerphoneOn.
            setSpeakerphoneOn(isSpeakerPhoneOn);
        } else if (view.getId() == R.id.listViewID) {
            setShowFunction();
        } else if (view.getId() == R.id.btnMettingControlID) { //会议控制

            // The background reflects the state after the toggle: an expanded panel is about to
            // collapse, so the normal icon is set.
            if (expandable_layout.isExpanded()) {
                btnMettingControlID.setBackgroundResource(R.drawable.conf_control);
            } else {
                btnMettingControlID.setBackgroundResource(R.drawable.conf_control_selected);
            }
            expandable_layout.toggle(); //会议功能控制


        } else if (view.getId() == R.id.btnMureAllID) {         //全体静音
            if (conference.isLoggedIn()) {
                // The icon changes before the server answers. conferenceUpdate later sets the
                // icons again from the server's reported state.
                if (conference.isGuestsMuted()) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.audio_control);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMureAllID.setCompoundDrawables(null, top, null, null);
                    // 全部取消静音
                    conference.unmuteAll(new IStatusResponse());
                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.unaudio_control);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMureAllID.setCompoundDrawables(null, top, null, null);
                    conference.muteAll(new IStatusResponse());
                }
            }


        } else if (view.getId() == R.id.btnLockConferenceID) {   //锁定会议
            if (conference.isLoggedIn()) {
                // Same pattern as mute-all. The icon swaps first, and conferenceUpdate corrects it
                // from the server.
                if (conference.isLocked()) {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.unlock);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnLockConferenceID.setCompoundDrawables(null, top, null, null);
                    conference.unlockConference(new IStatusResponse());

                } else {
                    Drawable top = getActivity().getResources().getDrawable(R.drawable.lock);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnLockConferenceID.setCompoundDrawables(null, top, null, null);
                    conference.lockConference(new IStatusResponse());
                }
            }


        } else if (view.getId() == R.id.btnParticipantsID) {//参会人
            showParticpants();


        } else if (view.getId() == R.id.btnChatID) {//发消息

            FloatingEditorActivity.openEditor(this, new FloatingEditorActivity.EditorCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSubmit(String content) {

                    // Empty input, or a conference that is not logged in, sends nothing.
                    if (!TextUtils.isEmpty(content) && conference.isLoggedIn()) {
                        conference.sendMessage("chat:" + content, new IStatusResponse() {
                            @Override
                            public void response(ServiceResponse status) {
                                if (ServiceResponse.Ok.equals(status)) {
                                    // The user's own line is added only after the send answers Ok,
                                    // without the "chat:" prefix that was added for sending.
                                    chatMessageList.add(new ChatMessage((bean==null?"":bean.getDisplayName()), conference.getUUID().toString(), content, 0));
                                    chatListAdapter.setNewData(chatMessageList);
                                    chatListAdapter.notifyDataSetChanged();
                                    if (listViewID != null && chatListAdapter != null && chatListAdapter.getItemCount() > 0)
                                        listViewID.scrollToPosition(chatListAdapter.getItemCount() - 1);
                                } else {
                                    Toast.makeText(ConferencingActivity.this, "消息发送失败，请稍候重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAttached(ViewGroup rootView) {
                }
            });


        } else if (view.getId() == R.id.iVFrame) {
            // Opens CodeActivity with type 2 and the URL of the latest presentation frame.
            startActivity(new Intent(this, CodeActivity.class).putExtra("type", 2).putExtra("data", conference.getFrameURL(frameId)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by clicking the close button and returns false. All other keys get the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {  //返回键按关闭按钮处理
            btuCloseID.performClick();
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Hides the status and navigation bars. On API 19 and later, immersive sticky lets them
     * reappear briefly after a swipe before hiding again. Older versions only dim them with low
     * profile.
     */
    public void setHideVirtualKey(Window window) {

        //隐藏状态栏和底部虚拟按键
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) {
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 分享图片
     *
     * @param mLoadImage 选取的图片文件
     */
    private void shareFrame(final File mLoadImage) {
        loadingProgress.setVisibility(View.VISIBLE);
        String path = PicUtils.ImgToJPEG(mLoadImage);
        File imgPath = new File(path);
        try {
            conference.postPresentation(imgPath, new IStatusResponse() {
                @Override
                public void response(ServiceResponse status) {
                    loadingProgress.setVisibility(View.GONE);
                    if (ServiceResponse.Ok.equals(status)) {
                        Toast.makeText(ConferencingActivity.this, "分享图片成功", Toast.LENGTH_SHORT).show();
                        // Deletion is handed to PicUtils with both the picked path and the
                        // converted path, and it happens only after a successful post.
                        PicUtils.deleteJPG(mLoadImage.getPath(), path);
                        btnStopImage.setVisibility(View.VISIBLE);
                        btnPickImage.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(ConferencingActivity.this, "分享图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (FileNotFoundException e) {
            loadingProgress.setVisibility(View.GONE);
            Toast.makeText(ConferencingActivity.this, "分享图片失败", Toast.LENGTH_SHORT).show();
        }
    }


    //////////////手势调节音量和亮度///////////////////////////////////////
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Marks the next onScroll call as the first of the gesture, which decides the gesture
        // type.
        firstScroll = true;//设定是触摸屏幕后的第一次滚动
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        return false;
    }

    /**
     * The first scroll of a gesture only sets its type, and later scrolls apply it. With a width
     * of 1000, a start x above 600 means volume, below 400 means brightness, and in between the
     * type stays 0. A mostly horizontal first move sets type 1, which has no effect.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        float mOldX = e1.getX(), mOldY = e1.getY();
        int y = (int) e2.getRawY();

        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 1;//横向移动大于纵向移动
            } else if (mOldX > playerWidth * 3.0 / 5) {//音量
                gesture_volume_layout.setVisibility(View.VISIBLE);
                gesture_bright_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 2;
            } else if (mOldX < playerWidth * 2.0 / 5) {//亮度
                gesture_bright_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                GESTURE_FLAG = 3;
            }
        } else {
            // 之后的scroll事件按第一次scroll确定的类型处理，直到手指离开屏幕
            if (GESTURE_FLAG == 2) {// 音量
                currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向滑动为主时才调整音量
                    // GestureDetector gives distanceY as previous y minus current y, so moving the
                    // finger up is positive. Each scroll event moving at least 2dp changes the
                    // volume by one step.
                    if (distanceY >= DensityUtil.dip2px(this, 2)) {// 音量调大
                        if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
                            currentVolume++;
                        }
                        gesture_iv_player_volume
                                .setImageResource(R.drawable.souhu_player_volume);
                    } else if (distanceY <= -DensityUtil.dip2px(this, 2)) {// 音量调小
                        if (currentVolume > 0) {
                            currentVolume--;
                            if (currentVolume == 0) {// 静音，设定静音独有的图片
                                gesture_iv_player_volume
                                        .setImageResource(R.drawable.souhu_player_silence);
                            }
                        }
                    }
                    // Integer math is used. For example, a current volume of 7 out of a maximum of
                    // 15 displays 46%.
                    int percentage = (currentVolume * 100) / maxVolume;
                    geture_tv_volume_percentage.setText(percentage + "%");
                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            currentVolume, 0);

                }

            }  else if (GESTURE_FLAG == 3) {// 亮度
                gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
                // 判断是否为第一次调用这个方法
                if (mBrightness < 0) {
                    // 获取当前Activity的亮度值
                    mBrightness = getWindow().getAttributes().screenBrightness;
                    // A window brightness of zero or less, including -1, which means the window
                    // follows the system setting, starts the adjustment from 0.5.
                    if (mBrightness <= 0.00f) {
                        mBrightness = 0.50f;
                    }
                    if (mBrightness < 0.01f) {
                        mBrightness = 0.01f;
                    }
                }
                WindowManager.LayoutParams lpa = getWindow().getAttributes();
                // 按滑动距离占播放区域高度的比例调整亮度
                lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;
                if (lpa.screenBrightness > 1)
                    lpa.screenBrightness = 1.0f;
                else if (lpa.screenBrightness < 0.01f) { // 调整下限，可以看到全黑的背景
                    lpa.screenBrightness = 0.01f;
                }
                getWindow().setAttributes(lpa);
                geture_tv_bright_percentage.setText((int) (lpa.screenBrightness * 100) + "%");
            }
        }
        // Any scroll, including the first, clears the flag, so only the first one classifies the
        // gesture.
        firstScroll = false;// 第一次scroll执行完成，修改标志
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1,
                           float velocityX, float velocityY) {

        return false;
    }

    /**
     * While the lock is on, every touch on the root layout is consumed, so neither gestures nor
     * the child views' clicks get through. When unlocked, ACTION_UP hides the overlays and clears
     * the gesture type and the brightness base before the detector sees the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!isLock) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或亮度的标志
                mBrightness = -1f;

                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
            }
            return gestureDetector.onTouchEvent(event);
        }

        return true;
    }

    // 耳机拔插监听广播
    private class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) { //蓝牙耳机状态监听
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {        //有线耳机监听
                // A "state" of 0 means unplugged and 1 means plugged. Any other value keeps
                // is_headset as it was, but routing is still reapplied.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {

                        is_headset = false;

                    } else if (intent.getIntExtra("state", 0) == 1) {

                        is_headset = true;

                    }
                    // Routing is reapplied with the user's current speaker choice, so plugging in
                    // a headset turns the speaker off and unplugging restores the choice.
                    setSpeakerphoneOn(isSpeakerPhoneOn);
                }
            }
        }
    }


}
