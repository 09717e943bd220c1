/*
 * Plays live TV channels full screen through libVLC, ExoPlayer or a connected Cast receiver, and
 * lays channel browsing, search, settings, help and recording panels over the video. The string
 * field screenState records which panel owns the remote keys: every show and hide method sets it,
 * and onKeyDown, onKeyUp and the tap handler branch on it. Channel and category lists come from
 * LiveViewModel on worker threads and are applied through runOnUiThread. The shared fields
 * channels, channelIndex, currentChannel, currentCategory and categoryIndex form one position that
 * zapping, the channel grid, numeric entry and search all update before calling playUrl,
 * saveLastChannel and showChannelBanner. Recording runs from a permission check through a
 * view-model request, a LiveData result and an optional download of the finished file.
 */
package app.zalvino.com.ui.live;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.PlayerImage;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.liveChannels.RecordResponse;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.favorite.favofiteDialog.FavoriteDialog;
import app.zalvino.com.ui.live.search.AdapterSearch;
import app.zalvino.com.ui.live.subMenu.AdapterChannels;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.utils.LocaleHelper;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lionziptv.app.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * The activity is its own listener for channel and search adapter callbacks and for both ExoPlayer
 * and libVLC events, so all player and list events arrive in the methods below.
 */
public class LiveZalPlayer extends AppCompatActivity implements AdapterChannels.ChannelListener, AdapterSearch.SearchListener, Player.EventListener, VideoListener, MediaPlayer.EventListener, IVLCVout.OnNewVideoLayoutListener {

    /**
     * Created lazily by showOverlayImage and added to livePlayerLayout once; later calls only
     * move, reload or hide it.
     */
    ImageView promoImage;
    /**
     * Held in a field so onAspectRatioSelected can dismiss the dialog after a choice is made.
     */
    AlertDialog aspectDialog;
    @BindView(R.id.help_View)
    ConstraintLayout help_View;
    /**
     * Rebuilt every time showSearch runs, over the full channel list it has just loaded.
     */
    private AdapterSearch searchAdapter;
    /**
     * Kept so showSearch can remove the previous watcher before adding a new one; without that,
     * each opening of search would stack one more filter listener on the same EditText.
     */
    private TextWatcher searchWatcher;
    @BindView(R.id.zalPlayerLoadingView)
    FrameLayout zalPlayerLoadingView;
    @BindView(R.id.searchView)
    LinearLayout searchView;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.linearClearDisk)
    LinearLayout linearClearDisk;
    @BindView(R.id.linearReboot)
    LinearLayout linearReboot;
    @BindView(R.id.settingView)
    RelativeLayout settingView;
    @BindView(R.id.linear_smallDialog_Info)
    LinearLayout linear_smallDialog_Info;
    @BindView(R.id.linear_smallDialog_Favorite)
    LinearLayout linear_smallDialog_Favorite;
    @BindView(R.id.linear_smallDialog_ViewMode)
    LinearLayout linear_smallDialog_ViewMode;
    @BindView(R.id.customizeSettingsView)
    ConstraintLayout customizeSettingsView;
    @BindView(R.id.category_layout)
    LinearLayout category_layout;
    @BindView(R.id.tv_message_setting)
    TextView tv_message_setting;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_VideoSize)
    TextView tv_VideoSize;
    @BindView(R.id.tv_channel_num)
    TextView tv_channel_num;
    @BindView(R.id.tv_channel_name)
    TextView tv_channel_name;
    @BindView(R.id.channel_info_logo)
    ImageView channel_info_logo;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.channel_info_root)
    CardView channel_info_root;
    @BindView(R.id.smallDialog)
    FrameLayout smallDialog;
    @BindView(R.id.channelNumView)
    FrameLayout channelNumView;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_channel_number)
    TextView tv_channel_number;
    @BindView(R.id.exitImage)
    ImageView exitImage;
    @BindView(R.id.settingImage)
    ImageView settingImage;
    @BindView(R.id.tvImage)
    ImageView tvImage;
    @BindView(R.id.searchImage)
    ImageView searchImage;
    @BindView(R.id.exitText)
    TextView exitText;
    @BindView(R.id.settingText)
    TextView settingText;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.searchText)
    TextView searchText;
    @BindView(R.id.tv_CategoryName)
    TextView tv_CategoryName;

    /**
     * Steps one category back and shows its channels. Nothing happens at index 0. The channel list
     * is fetched on a worker thread and only the adapter and arrow updates run on the UI thread.
     */
    @OnClick(R.id.left)
    void categoriesOnLeft() {
        if (categoryIndex > 0) {
            categoryIndex -= 1;
            currentCategory = categories.get(categoryIndex);
            new Thread() {
                @Override
                public void run() {
                    // Reads currentCategory, which was set just before the thread started, so it
                    // loads the category the index now points to.
                    List<ChannelModel> channelModelList = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the displayed list changes here; the activity's channels list
                            // and channelIndex, which zapping uses, keep pointing at the
                            // previously loaded category.
                            channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) channelModelList, 0, LiveZalPlayer.this);
                            rv_channels.setAdapter(channelAdapter);
                            tv_CategoryName.setText(currentCategory.getCategoryName());
                            // Index 0 is the Favorite entry that setCategories inserts, so the
                            // left arrow is hidden there. After stepping back there is always a
                            // category to the right, so the right arrow is shown unconditionally.
                            if (categoryIndex == 0) {
                                left.setVisibility(View.INVISIBLE);
                            } else {
                                left.setVisibility(View.VISIBLE);
                            }
                            right.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Mirror of categoriesOnLeft: steps one category forward unless already on the last index,
     * then loads and shows its channels the same way.
     */
    @OnClick(R.id.right)
    void categoriesOnRight() {
        if (categoryIndex < categories.size() - 1) {
            categoryIndex += 1;
            currentCategory = categories.get(categoryIndex);
            new Thread() {
                @Override
                public void run() {
                    List<ChannelModel> categoryChannels = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) categoryChannels, 0, LiveZalPlayer.this);
                            rv_channels.setAdapter(channelAdapter);
                            tv_CategoryName.setText(currentCategory.getCategoryName());
                            // On the last category the right arrow is hidden; the left arrow is
                            // always visible after a forward step because the index is at least 1.
                            if (categoryIndex == categories.size() - 1) {
                                left.setVisibility(View.VISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            } else {
                                left.setVisibility(View.VISIBLE);
                                right.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }.start();
        }
    }
    
    @BindView(R.id.tv_Date)
    TextView tv_Date;
    @BindView(R.id.tv_OS_Version)
    TextView tv_OS_Version;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_App_Version)
    TextView tv_App_Version;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_help)
    TextView tv_help;

    /**
     * Static, so the value is shared by every instance of this activity and survives its
     * recreation. Both updateVideoLayout and applyAspectRatio switch on it to size the VLC
     * surface. No code in this class reassigns it.
     */
    private static SurfaceScale surfaceScale = SurfaceScale.SURFACE_FILL;
    @BindView(R.id.linearRestApp)
    LinearLayout linearRestApp;
    @BindView(R.id.linearAspectRatio)
    LinearLayout linearAspectRatio;
    @BindView(R.id.linearShowEPG)
    LinearLayout linearShowEPG;

    /**
     * Clears stored preferences and the view model's data before starting Login, then finishes so
     * Back cannot return to a player whose credentials are gone.
     */
    @OnClick(R.id.linearRestApp)
    void SignOut() {
        prefs.clear();
        viewModel.clearData();
        Intent intent = new Intent(this, Login.class);
        // Tells Login it was opened from inside the app rather than at launch.
        intent.putExtra("fromActivity", true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.searchImage)
    void showAppSearch() {
        showSearch();
    }

    /**
     * Preselects item 0 when the saved scale mode is "original" and item 1 for any other value, so
     * an unset or unknown mode shows as Stretch.
     */
    public void openAspectRatioDialog() {
        CharSequence[] items = {
                " Original - Keep original aspect ratio ",
                " Stretch - stretch video to fit display"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Aspect Ratio.");
        builder.setSingleChoiceItems(items, (prefs.getScaleMode().equals("original") ? 0 : 1), (dialog, which) -> onAspectRatioSelected(dialog, which));
        aspectDialog = builder.create();
        aspectDialog.show();
    }

    /**
     * Item 0 stores "original" and any other index stores "stretch". The setting is read only in
     * playWithExoPlayer, so it takes effect the next time a stream starts in ExoPlayer and has no
     * effect on VLC playback.
     */
    private void onAspectRatioSelected(final DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                prefs.setScaleMode("original");
                break;
            default:
                prefs.setScaleMode("stretch");
        }
        aspectDialog.dismiss();
    }

    @BindView(R.id.downloadRateRootView)
    LinearLayout downloadRateRootView;
    @BindView(R.id.networkStateIcon)
    ImageView networkStateIcon;
    @BindView(R.id.networkStateText)
    TextView networkStateText;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.recordStateIcon)
    ImageView recordStateIcon;
    @BindView(R.id.recordRateRootView)
    ConstraintLayout recordRateRootView;
    @BindView(R.id.recordStateText)
    TextView recordStateText;
    @BindView(R.id.tv_smallDialog_Channel_Info)
    TextView tv_smallDialog_Channel_Info;
    @BindView(R.id.tv_smallDialog_Channel_ViewMode)
    TextView tv_smallDialog_Channel_ViewMode;
    @BindView(R.id.tv_smallDialog_Channel_AddToFavorites)
    TextView tv_smallDialog_Channel_AddToFavorites;
    @BindView(R.id.tv_smallDialog_ChannelName)
    TextView tv_smallDialog_ChannelName;
    @BindView(R.id.checkboxReboot)
    CheckBox checkboxReboot;
    @BindView(R.id.checkboxEPG)
    CheckBox checkboxEPG;
    @BindView(R.id.img_smallDialog_favorite)
    ImageView img_smallDialog_favorite;
    @BindView(R.id.img_smallDialog_ViewMode)
    ImageView img_smallDialog_ViewMode;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.playerActivity)
    CoordinatorLayout playerActivity;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.livePlayerLayout)
    FrameLayout livePlayerLayout;
    @BindView(R.id.subMenu)
    FrameLayout subMenu;

    /**
     * One dialog shared by the recording request, its loading state and the download of a finished
     * recording; showProgressDialog and dismissProgressDialog are the only places that open and
     * close it.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rv_channels)
    RecyclerView rv_channels;
    /**
     * Created anew for each ExoPlayer start; EventLogger also reads from it.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * The channel that is playing, or was last started; most navigation paths rebuild its stream
     * URL from it.
     */
    private ChannelModel currentChannel;
    /**
     * Target of the small dialog's favourite toggle; hideSmallDialog resets it to null.
     */
    private ChannelModel selectedChannel;
    /**
     * Supplies the group name in the banner and decides which list the submenu loads. The id "-1"
     * means the Favorite pseudo-category, which several methods treat specially.
     */
    private LiveCategoryModel currentCategory;
    private AdapterChannels channelAdapter;

    /**
     * Starts the player with a channel id extra; onCreate hands that id to selectChannelById,
     * which stores the channel's position as the saved last channel.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, LiveZalPlayer.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * infoTimer hides the channel banner after 8 seconds, numberTimer commits typed digits 3
     * seconds after the last key, and keyTimer clears keyDebounce after 300 ms. Each is cancelled
     * before being replaced, so at most one of each kind is pending.
     */
    CountDownTimer infoTimer;
    CountDownTimer numberTimer;
    CountDownTimer keyTimer;

    /**
     * Text for the banner's video size view; onNewVideoLayout resets it to an empty string.
     */
    private String videoSize;
    private SimpleExoPlayer exoPlayer;
    /**
     * When a connected session is present, playUrl sends the current channel to the Cast receiver
     * instead of starting a local player.
     */
    private CastSession castSession;
    /**
     * Digits typed on the remote so far; reset to "" when the number is committed or once it
     * reaches five digits.
     */
    private String channelNumberInput = "";

    private PrefsManager prefs;
    /**
     * Index 0 always holds the Favorite entry with id "-1"; server categories follow from index 1.
     */
    private ArrayList<LiveCategoryModel> categories = new ArrayList<>();
    /**
     * The list that up and down zap through; category loads, clicks and numeric entry replace its
     * contents.
     */
    private ArrayList<ChannelModel> channels = new ArrayList<>();
    private int categoryIndex;
    private int channelIndex;

    private String username;
    private String password;

    private String viewMode;

    /**
     * Reported by the channel adapter; consulted only in grid mode, when left or right is pressed
     * while the category bar has focus.
     */
    private boolean categoryLeftEnabled;
    private boolean categoryRightEnabled;
    private WrapContentGridLayoutManager layoutManager;
    private LiveViewModel viewModel;
    /**
     * Possible values set in this class: "player", "sub_menu", "category_layout", "search",
     * "small_dialog", "setting", "customize_settings" and "help5". Back, arrow and OK handling all
     * branch on it.
     */
    private String screenState = "player";

    public String deviceType;

    /**
     * Makes applyChannels choose and start the initial channel only once, so later channel-count
     * updates from the view model do not interrupt what is playing.
     */
    private boolean channelsLoaded = false;
    /**
     * Position of the last played channel within the list of all channels, with -1 meaning
     * unknown. It starts from the "channelP" extra and falls back to the saved preference.
     */
    private int lastChannelIndex = -1;

    /**
     * VLC rendering views: the frame is resized by updateVideoLayout, and videoView points at the
     * inflated video surface.
     */
    private FrameLayout videoFrame = null;
    private SurfaceView videoSurface = null;
    private SurfaceView subtitlesSurface = null;
    private TextureView videoTextureView = null;
    private View videoView = null;
    /**
     * Main-thread handler that layout changes post their deferred VLC resize through.
     */
    private final Handler handler = new Handler();
    private View.OnLayoutChangeListener layoutChangeListener = null;

    private LibVLC libVlc = null;
    private MediaPlayer vlcPlayer = null;
    /**
     * Video geometry last reported by onNewVideoLayout. Zero width or height means no video is
     * known yet, and updateVideoLayout then falls back to full-screen layout params.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    private int sarNum = 0;
    private int sarDen = 0;


    /**
     * 1 selects libVLC and 2 selects ExoPlayer, read from preferences in onCreate; any other value
     * makes playUrl start no local player.
     */
    private int playerType = 1;
    /**
     * Adapter position last reported by onChannelFocused; the paging methods and the DPAD_UP rule
     * for reaching the category bar compute from it.
     */
    private int focusedIndex = 0;

    /**
     * True from a successful start response until hideRecordingIndicator runs. While it is set,
     * the submenu and numeric entry are blocked, and OK goes to the recording permission flow,
     * which then sends a stop request.
     */
    private boolean recording = false;
    /**
     * playUrl calls e() on this object before every channel start.
     */
    private f.b.a.a.d_2 playbackHelper;
    /**
     * Set for 300 ms after an up-move inside the channel grid that stayed in the grid; while set,
     * DPAD_UP cannot jump to the category bar, so a held key does not leave the grid in the same
     * burst.
     */
    Boolean keyDebounce = false;

    /**
     * Set by a long OK press and cleared three seconds later; while set, releasing OK does not
     * open the submenu.
     */
    private boolean longPressHandled = false;
    /**
     * Full channel list, filled by reloadChannelsDelayed and showSearch from background threads
     * and used as the search source.
     */
    List<ChannelModel> searchChannels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Applies the saved language to the resources before the layout is inflated, so strings in
        // the layout resolve in that language.
        applyLocale(this, ZalApp.getPrefs().getLanguage());
        // Device type 0 inflates the phone layout and types 1 and 2 the TV layout; deviceType
        // records which one.
        int screenSize = ZalApp.getDeviceType(this);
        switch (screenSize) {
            case 0:
                deviceType = "mobile";
                setContentView(R.layout.activity_zal_player_phone);
                break;
            case 1:
            case 2:
                deviceType = "tv";
                setContentView(R.layout.activity_zal_player_tv);
                break;
        }
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        if (deviceType.equals("mobile")) {

            recordStateText.setText("RECORD");
        } else {

            recordStateText.setText("RECORD");
        }
        Intent intent = getIntent();
        // Position of the last played channel passed by the caller; -1 when absent, in which case
        // applyChannels uses the saved preference.
        lastChannelIndex = intent.getIntExtra("channelP", -1);
        Log.e("lastPlayedChannel", String.valueOf(lastChannelIndex));

        // Keeps the display awake while this activity is in front, since playback produces no
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = ZalApp.getPrefs();
        username = prefs.getUserName();
        password = prefs.getPassword();
        playerType = prefs.getPlayerType();
        progressDialog = new ProgressDialog(this);

        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        // The "id" extra is resolved in the background into a stored channel position, which
        // applyChannels later reads back through prefs.
        if (getIntent() != null) {
            String selectedChannelId = getIntent().getStringExtra("id");
            if (selectedChannelId != null) {
                selectChannelById(selectedChannelId);
            }
        }
        // Startup chain: categories arrive, setCategories asks the view model to load channels,
        // the channel count changes, reloadChannelsDelayed reads all channels, and applyChannels
        // starts the first stream.
        viewModel.getCategories().observe(this, categories -> {
            onCategoriesLoaded(categories);
        });
        viewModel.getChannelsCount().observe(this, count -> {
            reloadChannelsDelayed(count);
        });
        //record observer
        viewModel.getRecordResult().observe(this, recordResource -> {
            handleRecordResource(recordResource);
        });
        // The downloaded body of a finished recording arrives here and is written out by
        // onDownloadFinished.
        viewModel.getDownloadedRecord().observe(this, downloadFinished -> {
            onDownloadFinished(downloadFinished);
        });
        viewMode = prefs.getViewMode();

        // The adapter wraps the shared channels list and is created before the layout setup
        // methods, which attach it to rv_channels.
        channelAdapter = new AdapterChannels(this, channels, 0, this);

        // A saved view mode of "list" gives one column; any other value gives the device-dependent
        // grid.
        if (viewMode.equals("list")) {
            setupListLayout();
        } else {
            setupGridLayout();
        }

        // A tap on the player opens the submenu when no panel is open and nothing is recording; in
        // any other state it closes the submenu and returns to plain playback.
        playerActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenState.equals("player")) {
                    if (!recording) {
                        openSubMenu();
                    }
                } else {
                    hideSubMenu();
                }
            }
        });

        ArrayList<String> options = new ArrayList<>();
        // Asks libVLC for verbose logging.
        options.add("-vvv");
        libVlc = new LibVLC(this, options);
        vlcPlayer = new MediaPlayer(libVlc);
        videoFrame = findViewById(R.id.video_surface_frame);
        // Each ViewStub can be inflated only once, which is why this happens here in onCreate and
        // the resulting surfaces are kept in fields.
        videoSurface = (SurfaceView) ((ViewStub) findViewById(R.id.surface_stub)).inflate();
        subtitlesSurface = (SurfaceView) ((ViewStub) findViewById(R.id.subtitles_surface_stub)).inflate();
        // The subtitles surface is placed above the video surface and made transparent, so only
        // subtitle pixels cover the picture.
        subtitlesSurface.setZOrderMediaOverlay(true);
        subtitlesSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoView = videoSurface;
        // libVLC events such as end of stream are delivered to onEvent.
        vlcPlayer.setEventListener(this);
        final UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // The category bar's background follows its focus state.
        category_layout.setOnFocusChangeListener((v, hasFocus) -> updateCategoryFocus(v, hasFocus));
        f.b.a.a.b.d();
        playbackHelper = f.b.a.a.d_2.d();
        // A non-null image shows the overlay and null hides it.
        viewModel.getPlayerImage().observe(this, image -> {
            showOverlayImage(image);
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncation; at
     * density 2.0, 150 dp gives 300.5 and so 300 px, and at 1.5, 95 dp gives 143 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Offers to save a finished recording only when the status is "success", both URL and file
     * size are present and ZalApp reports room for that size; every other case ends in a single
     * toast.
     */
    private void handleRecordResponse(RecordResponse response) {
        Toast toast;
        if (response.getStatus().equals("success")) {
            String fileUrl = response.getUrl();
            Long fileSize = response.getFilesize();
            if (fileUrl != null && fileSize != null) {
                Log.i("Info", "available size: " + String.valueOf(ZalApp.getAvailableSpace().longValue()));
                if (ZalApp.hasSpaceFor(fileSize)) {
                    showSaveRecordDialog(fileUrl);
                    Log.i("fileUrl", fileUrl);
                    // Returns before toast.show because no toast is built on this path.
                    return;
                } else {
                    toast = Toast.makeText(this, "No available space to save record.", Toast.LENGTH_SHORT);
                }
            } else {
                toast = Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * OK starts the download and shows the progress dialog; the body then arrives through the
     * getDownloadedRecord observer. No only hides the record button.
     */
    private void showSaveRecordDialog(final String fileUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.save_record));
        builder.setMessage(getResources().getString(R.string.record_message));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.downloadRecording(fileUrl);
                showProgressDialog();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                recordRateRootView.setVisibility(View.GONE);
            }
        });
        builder.show();
    }

    /**
     * The argument is in seconds and is multiplied by 1000 for Calendar, so 1,000,000,000 becomes
     * 1,000,000,000,000 ms; the result is formatted as yyyy-MM-dd HH:mm in the default time zone
     * and locale.
     */
    private String formatTimestamp(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp * 1000L);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
    }

    /**
     * Builds the Cast payload from currentChannel, so that field must be set: the name becomes the
     * title and the stream icon the image.
     */
    private MediaInfo buildMediaInfo() {

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, currentChannel.getName());
        movieMetadata.addImage(new WebImage(Uri.parse(currentChannel.getStreamIcon())));
        // String.replace swaps every ".ts" in the URL for ".m3u8", so the receiver is given the
        // HLS form of the stream.
        String stringUrl = currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password).replace(".ts", ".m3u8");
        MediaInfo.Builder builder = new MediaInfo.Builder(stringUrl);
        builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        builder.setContentType("videos/mkv");
        builder.setMetadata(movieMetadata);
        return builder.build();
    }

    /**
     * A success without a URL is the reply to a start request, so the recording state and
     * indicator are turned on. Any other reply, including the one carrying a file URL, goes to
     * handleRecordResponse, and the indicator is reset, which also clears the recording flag.
     */
    private void handleRecordResult(RecordResponse recordResponse) {
        if (recordResponse.getUrl() == null && "success".equals(recordResponse.getStatus())) {
            Toast.makeText(this, "Recording started", Toast.LENGTH_SHORT).show();
            recording = true;
            recordRateRootView.setVisibility(View.VISIBLE);
            showRecordingIndicator();
        } else {
            handleRecordResponse(recordResponse);
            hideRecordingIndicator();
        }
    }

    @OnLongClick(R.id.tvImage)
    void openTvGuide() {
    }

    /**
     * Starting and stopping both go through the permission request, which ends in
     * tryStartRecording.
     */
    @OnClick(R.id.recordRateRootView)
    public void onRecordClicked() {
        requestMultiplePermissions();
    }

    /**
     * Requests storage read and write through Dexter and continues to tryStartRecording only when
     * every permission is granted. A rationale request continues without showing an explanation,
     * and request errors only show a toast.
     */
    private void requestMultiplePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            tryStartRecording();
                        } else {
                            Toast.makeText(LiveZalPlayer.this, "permission required", Toast.LENGTH_SHORT).show();
                        }
                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Called for the LOADING state of a record request; it reopens the dialog that
     * handleRecordResource has just dismissed.
     */
    private void showRecordingLoading() {

        Log.e("record", "Loding");
        showProgressDialog();
    }

    /**
     * Null resources are ignored. Any other resource first dismisses the progress dialog, LOADING
     * then reopens it, SUCCESS with data is handed to handleRecordResult, and every other status
     * only leaves the dialog closed.
     */
    private void handleRecordResource(Resource<RecordResponse> recordResponse) {
        if (recordResponse != null) {
            dismissProgressDialog();
            switch (recordResponse.status) {
                case SUCCESS:
                    RecordResponse response = recordResponse.data;
                    if (response != null) {
                        handleRecordResult(response);
                    }
                    break;
                case LOADING:
                    showRecordingLoading();
                    break;
            }
        }
    }

    /**
     * Deletes the app's cache directory, including the directory itself. Any exception is
     * swallowed, and the toast appears whenever no exception is thrown, whatever deleteRecursive
     * returned.
     */
    @OnClick(R.id.linearClearDisk)
    void clearDisk() {
        try {
            File dir = getCacheDir();
            deleteRecursive(dir);
            Toast.makeText(this, "Disk Cleared", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. It returns
     * false at the first child that fails and leaves the remaining entries, and returns false for
     * null or a path that is neither file nor directory.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i])))
                    return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Toggles the reboot preference, storing 1 when now checked and 0 when unchecked, and flips
     * the checkbox to match.
     */
    @OnClick(R.id.linearReboot)
    void reboot() {
        if (checkboxReboot.isChecked()) {
            prefs.setReboot(0);
            checkboxReboot.setChecked(false);
        } else {
            prefs.setReboot(1);
            checkboxReboot.setChecked(true);
        }
    }

    /**
     * Uses the focused style when the category bar gains focus and the normal category style when
     * it loses it.
     */
    private void updateCategoryFocus(View v, boolean hasFocus) {
        category_layout.setBackground(ContextCompat.getDrawable(LiveZalPlayer.this, (hasFocus) ? R.drawable.item_channel_style_focused : R.drawable.item_category_style_normal));
    }

    private void showLoadingView() {
        zalPlayerLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Null from the categories LiveData keeps the loading view up; a list replaces the categories.
     */
    private void onCategoriesLoaded(List<LiveCategoryModel> newCategories) {
        if (newCategories != null) {
            setCategories(newCategories);
        } else {
            showLoadingView();
        }
    }



    /**
     * A count of zero or less is ignored. Otherwise, after 300 ms on the main thread, all channels
     * are read on a worker thread and applied on the UI thread.
     */
    private void reloadChannelsDelayed(Integer count) {
        if (count > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("tag", "This'll run 300 milliseconds later");
                    new Thread() {
                        // Hands over searchChannels as it stands when the posted runnable runs,
                        // which is the list the worker thread has just stored.
                        private void applyLoaded() {
                            applyChannels(searchChannels);
                        }

                        public void run() {
                            searchChannels = viewModel.getAllChannels();
                            runOnUiThread(() -> applyLoaded());

                        }
                    }.start();
                }
            }, 300);

        }
    }


    /**
     * Rebuilds the category list with the Favorite pseudo-category (id "-1") first and the server
     * categories after it.
     */
    private void setCategories(List<LiveCategoryModel> categories) {
        this.categories.clear();

        this.categories.add(0, new LiveCategoryModel("-1", "Favorite", 0, 0, 0));
        this.categories.addAll(categories);

        if (this.categories.size() > 0) {
            // categoryIndex points at the first server category, while currentCategory is a
            // separate "All Channels" entry with id "-2" that is not in the list; channels are
            // loaded for that id.
            categoryIndex = 1;
            currentCategory= new LiveCategoryModel("-2", "All Channels", 0, 0, 0);
            viewModel.loadChannels(currentCategory.getCategoryId());
            zalPlayerLoadingView.setVisibility(View.GONE);

        } else {
            showLoadingSpinner();
        }
    }

    private void showLoadingSpinner() {
        zalPlayerLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the search panel, loads all channels in the background, and then builds the
     * adapter and text watcher on the UI thread.
     */
    private void showSearch() {
        screenState = "search";
        settingView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        ed_search.requestFocus();
        new Thread() {
            private void bindSearch() {
                searchAdapter = new AdapterSearch(searchChannels, LiveZalPlayer.this, LiveZalPlayer.this);
                rv_search.requestFocus();
                rv_channels.setHasFixedSize(true);
                rv_search.setLayoutManager(new LinearLayoutManager(LiveZalPlayer.this));
                rv_search.setAdapter(searchAdapter);
                // Removing the previous watcher first keeps one filter listener per EditText
                // however often search is opened.
                ed_search.removeTextChangedListener(searchWatcher);
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text does not refilter, so clearing the field leaves the last
                        // result list in place.
                        if (!TextUtils.isEmpty(s)) {
                            // The query passes through ZalApp.normalizeSearchText before it
                            // reaches the adapter's filter.
                            String keyword = ZalApp.normalizeSearchText(s.toString());
                            searchAdapter.getFilter().filter(keyword);
                        }

                    }
                };
                ed_search.addTextChangedListener(searchWatcher);
            }

            public void run() {
                searchChannels = viewModel.getAllChannels();
                runOnUiThread(() -> bindSearch());
            }
        }.start();

    }

    /**
     * Starts the first stream once the full channel list is known. lastChannelIndex comes from
     * saveLastChannel, which indexes into the same all-channels list, so a saved position maps
     * straight onto this list.
     */
    private void applyChannels(List<ChannelModel> channels) {
        zalPlayerLoadingView.setVisibility(View.GONE);
        if (channels.size() > 0) {
            if (!channelsLoaded) {
                this.channels.clear();
                this.channels.addAll(channels);

                // The intent extra wins; only when it was absent is the stored preference used.
                if (lastChannelIndex == -1) lastChannelIndex = prefs.getChannelId();

                // With 120 channels a saved position of 5 plays channel 5, while a saved 200 or -1
                // falls back to channel 0.
                if (lastChannelIndex != -1 && lastChannelIndex < this.channels.size()) {
                    Log.i("ZalHdApp", "Last Played Channel " + lastChannelIndex);
                    currentChannel = this.channels.get(lastChannelIndex);
                    channelIndex = lastChannelIndex;
                } else {
                    Log.i("ZalHdApp", "First Channel ");
                    channelIndex = 0;
                    currentChannel = this.channels.get(channelIndex);
                }
                playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                saveLastChannel(currentChannel);
                // Set after starting playback so later count updates pass through without
                // restarting the stream.
                channelsLoaded = true;
                if (currentChannel != null && currentCategory != null) {
                    showChannelBanner(currentChannel, videoSize);
                }
            }
        } else {
            // An empty list only clears recycled item views and refreshes the adapter; playback
            // state is left as it was.
            rv_channels.getRecycledViewPool().clear();
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the channel's position within all channels on a worker thread. indexOf gives -1 when
     * the channel is not found, and that -1 is stored and later read back as unknown by
     * applyChannels.
     */
    private void saveLastChannel(ChannelModel channel) {
        Thread thread = new Thread() {
            public void run() {
                List<ChannelModel> allChannels = viewModel.getAllChannels();
                lastChannelIndex = allChannels.indexOf(channel);
                prefs.setChannelId(lastChannelIndex);
            }
        };
        thread.start();
    }

    /**
     * Converts the id to an Integer and compares it with each channel's stream id, storing the
     * matching position in prefs; if several channels match, the last one wins.
     */
    private void selectChannelById(final String channelId) {
        Thread thread = new Thread() {
            public void run() {
                List<ChannelModel> allChannels = viewModel.getAllChannels();
                for (ChannelModel channel : allChannels) {
                    if (channel.getStreamId().equals(Integer.valueOf(channelId))) {
                        lastChannelIndex = allChannels.indexOf(channel);
                        prefs.setChannelId(lastChannelIndex);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Writes the downloaded body through ZalApp.saveRecording, named after the current channel,
     * then hides the record button and the progress dialog.
     */
    private void onDownloadFinished(ResponseBody body) {
        Log.e("down", "Ok");
        ZalApp.saveRecording(body, currentChannel.getName(), this);
        Toast.makeText(this, "video saved successfully", Toast.LENGTH_SHORT).show();
        recordRateRootView.setVisibility(View.GONE);
        dismissProgressDialog();
    }

    /**
     * Rebuilds ExoPlayer for each stream: releases the old instance, creates a progressive media
     * source with an adaptive track selector and renderers that prefer extension decoders, binds
     * it to playerView and starts playback as soon as it is ready.
     */
    private void playWithExoPlayer(String url) {
        releaseExoPlayer();
        playerView.setVisibility(View.VISIBLE);
        String userAgent = Util.getUserAgent(this, "yourApplicationName");
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, userAgent)).createMediaSource(Uri.parse(url));
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector.Parameters trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        playerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
        // Hides ExoPlayer's built-in controls, since navigation is handled by the key and tap
        // handlers of this activity.
        playerView.setUseController(false);
        exoPlayer.addListener(this);
        exoPlayer.addVideoListener(this);
        // Only "stretch" changes sizing; with "original" the view keeps its default resize mode.
        if (prefs.getScaleMode().equals("stretch")) {
            // fill the view and scale with cropping
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * ExoPlayer event callbacks: the activity registers for them but does no work in any of them.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * setMedia gives the player its own reference to the media, so the local one is released
     * straight away, and play then starts the new stream in place of the old one.
     */
    public void playWithVlc(String url) {
        Media media = new Media(libVlc, Uri.parse(url));
        vlcPlayer.setMedia(media);
        media.release();
        vlcPlayer.play();
    }

    /**
     * Single entry point for starting a stream. A connected Cast session takes priority and loads
     * the current channel from position 0 with autoplay; the url argument is not used on that
     * path.
     */
    public void playUrl(String url) {
        playbackHelper.e();
        if (castSession != null && castSession.isConnected()) {
            loadCastMedia(0, true);
        } else if (playerType == 1) {
            Log.e("playerType", "1");
            playWithVlc(url);

        } else if (playerType == 2) {
            Log.e("playerType", "2");
            playWithExoPlayer(url);

        }
    }

    /**
     * Not cancelable, so the dialog stays until dismissProgressDialog is called.
     */
    public void showProgressDialog() {

        currentChannel.getName();
        progressDialog.setIcon(R.drawable.icon);
        progressDialog.setMessage("loading..");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Does nothing without a session or a remote media client; otherwise builds the payload from
     * currentChannel and passes startPos as the load's current time.
     */
    private void loadCastMedia(int startPos, boolean autoPlay) {
        if (castSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
        builder.setMediaInfo(buildMediaInfo());
        builder.setAutoplay(autoPlay);
        builder.setCurrentTime(startPos);
        remoteMediaClient.load(builder.build());
    }

    /**
     * Nulls the field after releasing, so onPause, onResume and the next playWithExoPlayer see
     * that no ExoPlayer instance exists.
     */
    public void releaseExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.removeListener(this);
            exoPlayer.removeVideoListener(this);
            exoPlayer = null;
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Opens the submenu on a category: its channels replace the shared list in the background, the
     * playing channel's position in it (-1 when absent) becomes focus and scroll target and the
     * new channelIndex, and the submenu and record button are shown.
     */
    public void loadCategoryChannels(LiveCategoryModel category, int categoryPosition) {
        Log.e("devoneTest", category.getCategoryName());
        currentCategory = category;
        new Thread() {
            @Override
            public void run() {
                channels = (ArrayList<ChannelModel>) viewModel.getChannelsByCategory(category.getCategoryId());
                int channelIndex = channels.indexOf(currentChannel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelAdapter = new AdapterChannels(LiveZalPlayer.this, channels, channelIndex, LiveZalPlayer.this);
                        rv_channels.setAdapter(channelAdapter);
                        layoutManager.scrollToPosition(channelIndex);
                        LiveZalPlayer.this.channelIndex = channelIndex;
                        subMenu.setVisibility(View.VISIBLE);
                        recordRateRootView.setVisibility(View.VISIBLE);
                    }
                });

            }
        }.start();
    }

    /**
     * Outside the Favorite category, the clicked channel's own category becomes current, so
     * zapping afterwards moves within that category. The submenu is hidden at once, while the
     * channel is resolved and started on a worker thread.
     */
    @Override
    public void onChannelClicked(ChannelModel channel, int index) {
        if (!currentCategory.getCategoryId().equals("-1")) {
            for (LiveCategoryModel category : categories) {
                if (category.getCategoryId().equals(channel.getCategoryId())) {
                    currentCategory = category;
                    categoryIndex = categories.indexOf(category);
                }
            }
        }
        new Thread() {
            private void applySelection() {
                if (channelAdapter != null) {
                    layoutManager.scrollToPosition(channelIndex);
                    channelAdapter.setFocusedPosition(channelIndex);
                    channelAdapter.notifyDataSetChanged();
                    playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                    saveLastChannel(currentChannel);
                    if (currentChannel != null && currentCategory != null) {
                        showChannelBanner(currentChannel, videoSize);
                    }
                }
            }

            public void run() {
                // The channel is located by number inside the freshly loaded list, so channelIndex
                // refers to this list. If the category is empty, currentChannel stays unchanged
                // and the previous channel is restarted.
                List<ChannelModel> newChannels = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                if (newChannels.size() > 0) {
                    channels.clear();
                    channels.addAll(newChannels);
                    for (ChannelModel loadedChannel : channels) {
                        if (loadedChannel.getNum() != null && loadedChannel.getNum().equals(channel.getNum())) {
                            currentChannel = loadedChannel;
                            channelIndex = channels.indexOf(currentChannel);
                        }
                    }
                }
                runOnUiThread(() -> applySelection());
            }
        }.start();
        hideSubMenu();
    }

    /**
     * Same resolution as onChannelClicked, but the result's category always becomes current, with
     * no exception for Favorite.
     */
    @Override
    public void onSearchResultClicked(ChannelModel channel) {
        for (LiveCategoryModel category : categories) {
            if (category.getCategoryId().equals(channel.getCategoryId())) {
                currentCategory = category;
                categoryIndex = categories.indexOf(category);
            }
        }
        new Thread() {
            @Override
            public void run() {
                List<ChannelModel> newChannels = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                if (newChannels.size() > 0) {
                    channels.clear();
                    channels.addAll(newChannels);
                    for (ChannelModel loadedChannel : channels) {
                        if (loadedChannel.getNum() != null && loadedChannel.getNum().equals(channel.getNum())) {
                            currentChannel = loadedChannel;
                            channelIndex = channels.indexOf(currentChannel);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (channelAdapter != null) {
                            layoutManager.scrollToPosition(channelIndex);
                            channelAdapter.setFocusedPosition(channelIndex);
                            channelAdapter.notifyDataSetChanged();
                            playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                            saveLastChannel(currentChannel);
                            if (currentChannel != null && currentCategory != null) {
                                showChannelBanner(currentChannel, videoSize);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Remote input: digits build a channel number, OK is tracked so short and long presses can be
     * told apart, Back closes the open panel, up and down zap, and left and right page the grid or
     * change category.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                // A 0 with no digits typed is not added; tracking it lets a held 0 reach
                // onKeyLongPress, which starts the recording flow. So typing 0, 0, 7 yields "7".
                if (channelNumberInput.equals("")) {
                    event.startTracking();
                } else {
                    channelNumberInput += "0";
                    onChannelNumberInput(channelNumberInput);
                }
                return true;
            case KeyEvent.KEYCODE_1:
                // Each digit is appended and shown, and the commit timer restarts; pressing 1, 2,
                // 3 shows "1", "12", "123".
                channelNumberInput += "1";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_2:
                channelNumberInput += "2";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_3:
                channelNumberInput += "3";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_4:
                channelNumberInput += "4";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_5:
                channelNumberInput += "5";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_6:
                channelNumberInput += "6";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_7:
                channelNumberInput += "7";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_8:
                channelNumberInput += "8";
                onChannelNumberInput(channelNumberInput);
                return true;
            case KeyEvent.KEYCODE_9:
                channelNumberInput += "9";
                onChannelNumberInput(channelNumberInput);
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // In the player state OK is consumed on key-down; tracking it allows
                // onKeyLongPress, and the short-press action runs in onKeyUp. While recording,
                // tracking is skipped, so no long press is reported.
                if (screenState.equals("player")) {
                    if (!recording) {
                        event.startTracking();
                    }
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            // In the player state with a channel, the channel is returned as JSON under
            // "currentChannel" with RESULT_OK and the key then falls through to the default
            // handling below; without a channel the key is consumed. Every other state closes its
            // own panel.
            case KeyEvent.KEYCODE_BACK:
                switch (screenState) {
                    case "player":
                        Log.e("devtwo1", "11");
                        if (currentChannel != null) {
                            Log.e("devtwo2", "11");
                            Intent result = new Intent();
                            result.putExtra("currentChannel", new Gson().toJson(currentChannel));
                            setResult(RESULT_OK, result);
                            break;
                        }
                        return true;
                    case "sub_menu":
                    case "category_layout":
                        screenState = "player";
                        hideSubMenu();
                        return true;
                    case "search":
                        hideSearch();
                        return true;
                    // The help view belongs to the customize settings panel, so Back from it
                    // returns there instead of to the player.
                    case "help5":
                        hideHelpView();
                        return true;
                    case "small_dialog":
                        hideSmallDialog();
                        return true;
                    case "customize_settings":
                        hideCustomizeSettings();
                        return true;
                    case "setting":
                        hideSettings();
                        return true;
                    default:
                        onBackPressed();
                        return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_UP:

                switch (screenState) {

                    // Within the grid, only a press made while the first visible item is focused
                    // and no debounce is running moves focus to the category bar; in a grid that
                    // is the item in the first column of the top row.
                    case "sub_menu":
                        // leave the channel grid for the category bar when the first row is focused
                        if (focusedIndex == layoutManager.findFirstVisibleItemPosition() && !keyDebounce) {
                            screenState = "category_layout";
                            category_layout.setFocusable(true);
                            category_layout.setFocusableInTouchMode(true);
                            category_layout.requestFocus();
                            return true;
                        }
                        // Any other up-press is left to RecyclerView focus search and starts the
                        // 300 ms debounce, cancelling a running one.
                        keyDebounce = true;
                        if (keyTimer != null) keyTimer.cancel();
                        keyTimer = new CountDownTimer(300, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                keyDebounce = false;
                            }
                        }.start();
                        return super.onKeyDown(keyCode, event);

                    // Up in the player moves to the next index in the current channel list; at the
                    // end nothing is played and a message is shown instead. The banner gets an
                    // empty video size.
                    case "player":
                        if (channelIndex < channels.size() - 1) {
                            channelIndex += 1;
                            currentChannel = channels.get(channelIndex);
                            playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                            saveLastChannel(currentChannel);
                            showChannelBanner(currentChannel, "");
                        } else {
                            Toast toast = f.h.a.a.a.c(this, "Last Channels in Category", Toast.LENGTH_LONG, 0);
                            toast.show();
                        }
                        break;

                    case "small_dialog":
                        // In the small dialog, up on Info (its top entry) is consumed; up on the
                        // other entries is left to default focus movement.
                        if (linear_smallDialog_Info.hasFocus()) {
                            break;
                        } else if (linear_smallDialog_ViewMode.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        } else if (linear_smallDialog_Favorite.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        }
                        break;

                    default:
                        return super.onKeyDown(keyCode, event);
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:

                switch (screenState) {

                    // Down in the player moves to the previous index; at index 0 nothing is played
                    // and a message is shown.
                    case "player":
                        if (channelIndex > 0) {
                            channelIndex -= 1;
                            currentChannel = channels.get(channelIndex);
                            playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                            saveLastChannel(currentChannel);
                            showChannelBanner(currentChannel, "");

                        } else {
                            Toast toast = f.h.a.a.a.c(this, "First Channels in Category", Toast.LENGTH_LONG, 0);
                            toast.show();
                        }
                        break;

                    // Down on Info or Favorite moves focus; on ViewMode it is consumed.
                    case "small_dialog":
                        if (linear_smallDialog_Info.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        } else if (linear_smallDialog_Favorite.hasFocus()) {
                            return super.onKeyDown(keyCode, event);
                        }
                        linear_smallDialog_ViewMode.hasFocus();
                        break;

                    default:
                        return super.onKeyDown(keyCode, event);
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ALT_LEFT:

                switch (screenState) {

                    // In the grid, left pages back by one screen of items.
                    case "sub_menu":
                        scrollChannelsUp();
                        break;

                    case "category_layout":
                        // The worker thread is created only when a step was taken, and started
                        // after the branches so both view modes share the start.
                        Thread t = null;
                        // The view mode is read from prefs on each press, so a change made by
                        // switchViewMode applies to the next key press.
                        viewMode = prefs.getViewMode();
                        if (viewMode.equals("list")) {
                            if (categoryIndex > 0) {
                                categoryIndex -= 1;
                                currentCategory = categories.get(categoryIndex);
                                t = new Thread() {
                                    @Override
                                    public void run() {
                                        List<ChannelModel> channelModelList = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) channelModelList, -1, LiveZalPlayer.this);
                                                rv_channels.setAdapter(channelAdapter);
                                                tv_CategoryName.setText(currentCategory.getCategoryName());
                                                if (categoryIndex == 0) {
                                                    left.setVisibility(View.INVISIBLE);
                                                } else {
                                                    left.setVisibility(View.VISIBLE);
                                                }
                                                right.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                };
                            }
                        } else {
                            // In grid mode the step needs the adapter's permission flag; without
                            // it the key goes to default focus handling.
                            if (categoryLeftEnabled) {
                                if (categoryIndex > 0) {
                                    categoryIndex -= 1;
                                    currentCategory = categories.get(categoryIndex);
                                    t = new Thread() {
                                        @Override
                                        public void run() {
                                            List<ChannelModel> categoryChannels = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) categoryChannels, 0, LiveZalPlayer.this);
                                                    rv_channels.setAdapter(channelAdapter);
                                                    tv_CategoryName.setText(currentCategory.getCategoryName());
                                                    if (categoryIndex == 0) {
                                                        left.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        left.setVisibility(View.VISIBLE);
                                                    }
                                                    right.setVisibility(View.VISIBLE);
                                                }
                                            });

                                        }
                                    };
                                }
                            } else {
                                return super.onKeyDown(keyCode, event);
                            }
                        }
                        if (t != null) t.start();
                        break;

                    // The help and settings panels use default focus movement; every other state
                    // consumes left.
                    case "help5":
                        return super.onKeyDown(keyCode, event);
                    case "setting":
                        return super.onKeyDown(keyCode, event);
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ALT_RIGHT:

                switch (screenState) {

                    // In the grid, right pages forward by one screen of items.
                    case "sub_menu":
                        scrollChannelsDown();
                        break;

                    case "category_layout":
                        Thread t1 = null;
                        viewMode = prefs.getViewMode();
                        if (viewMode.equals("list")) {
                            if (categoryIndex < categories.size() - 1) {
                                categoryIndex += 1;
                                currentCategory = categories.get(categoryIndex);
                                t1 = new Thread() {
                                    @Override
                                    public void run() {
                                        List<ChannelModel> channelModelList = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) channelModelList, -1, LiveZalPlayer.this);
                                                rv_channels.setAdapter(channelAdapter);
                                                tv_CategoryName.setText(currentCategory.getCategoryName());
                                                if (categoryIndex == categories.size() - 1) {
                                                    left.setVisibility(View.VISIBLE);
                                                    right.setVisibility(View.INVISIBLE);
                                                } else {
                                                    left.setVisibility(View.VISIBLE);
                                                    right.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                };
                            }
                        } else {
                            // Grid mode again needs the adapter's flag, here categoryRightEnabled.
                            if (categoryRightEnabled) {
                                if (categoryIndex < categories.size() - 1) {
                                    categoryIndex += 1;
                                    currentCategory = categories.get(categoryIndex);
                                    t1 = new Thread() {
                                        @Override
                                        public void run() {
                                            List<ChannelModel> categoryChannels = viewModel.getChannelsByCategory(currentCategory.getCategoryId());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    channelAdapter = new AdapterChannels(LiveZalPlayer.this, (ArrayList<ChannelModel>) categoryChannels, 0, LiveZalPlayer.this);
                                                    rv_channels.setAdapter(channelAdapter);
                                                    tv_CategoryName.setText(currentCategory.getCategoryName());
                                                    if (categoryIndex == categories.size() - 1) {
                                                        left.setVisibility(View.VISIBLE);
                                                        right.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        left.setVisibility(View.VISIBLE);
                                                        right.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            });
                                        }
                                    };
                                }
                            } else {
                                return super.onKeyDown(keyCode, event);
                            }
                        }
                        if (t1 != null) t1.start();
                        break;

                    case "setting":
                        return super.onKeyDown(keyCode, event);
                }

                return true;
            default:
                Log.d("OnKey", String.valueOf(keyCode));
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reached only for keys that called startTracking in onKeyDown: 0 with no digits typed, or OK
     * in the player state when not recording.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                requestMultiplePermissions();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A long OK press does nothing by itself; it only suppresses the submenu for the
                // key-up that follows, and the flag clears after three seconds.
                longPressHandled = true;
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        longPressHandled = false;
                    }
                }.start();
                return true;
            default:
                return super.onKeyLongPress(keyCode, event);
        }
    }

    /**
     * Short OK in the player opens the submenu unless a long press was just handled. While
     * recording it goes to the permission flow, which ends in tryStartRecording sending the stop
     * request.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (screenState.equals("player")) {
                if (!recording) {
                    if (!longPressHandled) openSubMenu();
                } else {
                    requestMultiplePermissions();
                }
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Shows typed digits and commits them three seconds after the last key. Nothing happens while
     * recording.
     */
    private void onChannelNumberInput(final String number) {
        if (recording) return;
        if (number.length() < 5) {
            channelNumView.setVisibility(View.VISIBLE);
            tv_channel_number.setText(number);
        } else {
            channelNumView.setVisibility(View.GONE);
            tv_channel_number.setText(number);
            channelNumberInput = "";
        }
        if (numberTimer != null) numberTimer.cancel();
        numberTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                new Thread() {
                    public void run() {
                        // The number is read from the text view rather than channelNumberInput,
                        // which may already have been reset at five digits.
                        final int number = Integer.parseInt(tv_channel_number.getText().toString());

                        final ChannelModel channel = viewModel.getChannelByNumber(number);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                channelNumView.setVisibility(View.GONE);
                                channelNumberInput = "";
                                // Only positive numbers are looked up; a found channel has its
                                // category loaded and becomes current, and an unknown number shows
                                // "Channel Not Found".
                                if (number > 0) {
                                    if (channel != null) {
                                        new Thread() {
                                            public void run() {
                                                // Loads the target's category so up and down
                                                // continue inside it, then finds the channel by
                                                // number as the click handlers do.
                                                List<ChannelModel> newChannels = viewModel.getChannelsByCategory(channel.getCategoryId());
                                                if (newChannels.size() > 0) {
                                                    channels.clear();
                                                    channels.addAll(newChannels);
                                                    for (ChannelModel loadedChannel : channels) {
                                                        if (loadedChannel.getNum() != null && loadedChannel.getNum().equals(channel.getNum())) {
                                                            currentChannel = loadedChannel;
                                                            channelIndex = channels.indexOf(currentChannel);
                                                        }
                                                    }
                                                    // The category switch happens only when the category
                                                    // list returned channels; otherwise currentCategory
                                                    // and currentChannel stay as they were.
                                                    for (LiveCategoryModel category : categories) {
                                                        if (category.getCategoryId().equals(channel.getCategoryId())) {
                                                            currentCategory = category;
                                                            categoryIndex = categories.indexOf(currentCategory);
                                                        }
                                                    }
                                                }
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (channelAdapter != null) {
                                                            layoutManager.scrollToPosition(channelIndex);
                                                            channelAdapter.setFocusedPosition(channelIndex);
                                                            channelAdapter.notifyDataSetChanged();
                                                            // Numeric entry also closes the search panel if it
                                                            // is open.
                                                            hideSearch();
                                                            playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                                                            saveLastChannel(currentChannel);
                                                            if (currentChannel != null && currentCategory != null) {
                                                                showChannelBanner(currentChannel, videoSize);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }.start();
                                    } else {
                                        f.h.a.a.a.b(LiveZalPlayer.this, "Channel Not Found", 3).show();
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        }.start();
    }

    /**
     * A favourite (flag 1) is removed; when the Favorite category is shown, its row is dropped
     * from the list as well so the view matches storage. Otherwise a dialog picks a favourite
     * group and addToFavorites stores it.
     */
    @Override
    public void onChannelLongClicked(ChannelModel channel, int index) {
        if (channel.getFavorite() == 1) {
            f.h.a.a.a.c(this, "Channel remove from favorite", Toast.LENGTH_LONG, 3).show();
            viewModel.removeFavorite(channel);
            if (currentCategory.getCategoryId().equals("-1")) {
                channels.remove(index);
            }
            channelAdapter.notifyDataSetChanged();

        } else {
            FavoriteDialog dialog = FavoriteDialog.newInstance("live", favCatId -> {
                addToFavorites(channel, favCatId);
            });
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The chosen group id is set on the channel before it is stored, so the saved favourite
     * carries that group.
     */
    private void addToFavorites(ChannelModel channel, int categoryId) {
        f.h.a.a.a.c(this, "Channel added to favorite", Toast.LENGTH_LONG, 3).show();
        channel.setFav_cat_id(categoryId);
        viewModel.addFavorite(channel);
        channelAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.exitImage)
    void exitApp() {
        finish();
    }

    @OnClick(R.id.linear_smallDialog_Info)
    void showChannelInfo() {
        // This entry shows the same message in every case.
        Toast.makeText(this, "No EPG Found", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.linearAspectRatio)
    void showAspectRatio() {
        openAspectRatioDialog();
    }

    @OnClick(R.id.linearShowEPG)
    void showEPG() {
        // Only the checkbox state changes; nothing is stored.
        if (checkboxEPG.isChecked()) {
            checkboxEPG.setChecked(false);
        } else {
            checkboxEPG.setChecked(true);

        }
    }

    @OnClick(R.id.settingImage)
    void showAppSetting() {
        showCustomizeSettings();
    }

    @OnClick(R.id.tv_help)
    void showHelp() {
        showHelpView();
    }

    /**
     * Closes settings and opens the channel submenu.
     */
    @OnClick(R.id.tvImage)
    void showTvGuide() {
        hideSettings();
        openSubMenu();

    }

    /**
     * Fills the banner with number, name, logo and group, shows it, and hides it again eight
     * seconds after the most recent call; quick zapping therefore keeps the banner up instead of
     * hiding it mid-change. currentCategory must be set, since its name is read.
     */
    private void showChannelBanner(ChannelModel channel, String videoSize) {
        tv_channel_num.setText("" + channel.getNum());
        tv_channel_name.setText(channel.getName());
        // The logo placeholder shows until Glide has the image, and cached logos load from disk on
        // later zaps.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(this)
                .load(channel.getStreamIcon())
                .apply(options)
                .into(channel_info_logo);
        tv_group_name.setText(currentCategory.getCategoryName());
        tv_VideoSize.setText(videoSize);
        channel_info_root.setVisibility(View.VISIBLE);
        if (infoTimer != null) infoTimer.cancel();
        infoTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                channel_info_root.setVisibility(View.GONE);
                tv_VideoSize.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Adapter focus means the user is in the grid. The category bar is made unfocusable so default
     * focus search cannot land on it; only the DPAD_UP rule in onKeyDown makes it focusable again.
     */
    @Override
    public void onChannelFocused(ChannelModel channel, int index) {
        this.focusedIndex = index;
        screenState = "sub_menu";
        category_layout.setFocusable(false);
        category_layout.setFocusableInTouchMode(false);
    }

    /**
     * The adapter reports whether a left step in the category bar is allowed.
     */
    @Override
    public void setCategoryLeftEnabled(boolean enabled) {
        this.categoryLeftEnabled = enabled;
    }

    /**
     * The adapter reports whether a right step in the category bar is allowed.
     */
    @Override
    public void setCategoryRightEnabled(boolean enabled) {
        this.categoryRightEnabled = enabled;
    }

    /**
     * Toggles the favourite state of selectedChannel; with no selected channel nothing happens.
     */
    @OnClick(R.id.linear_smallDialog_Favorite)
    void updateFavoriteState() {
        if (selectedChannel != null) {
            if (selectedChannel.getFavorite() == 1) {
                viewModel.removeFavorite(selectedChannel);
            } else {
                viewModel.addFavorite(selectedChannel);
            }
            channelAdapter.notifyDataSetChanged();
            hideSmallDialog();
        }
    }


    /**
     * Flips between list and grid, saves the choice, and rebuilds the layout manager so the new
     * mode shows at once.
     */
    @OnClick(R.id.linear_smallDialog_ViewMode)
    void switchViewMode() {
        viewMode = prefs.getViewMode();
        if (viewMode.equals("list")) {
            prefs.setViewMode("grid");
            setupGridLayout();
        } else {
            prefs.setViewMode("list");
            setupListLayout();
        }
        hideSmallDialog();
    }

    /**
     * A one-column grid manager acts as the list; the submenu is stretched to fill its parent for
     * device types 0 to 2.
     */
    private void setupListLayout() {

        layoutManager = new WrapContentGridLayoutManager(this, 1);
        rv_channels.setLayoutManager(layoutManager);
        rv_channels.setHasFixedSize(true);
        rv_channels.setAdapter(channelAdapter);
        int screenType = ZalApp.getDeviceType(this);
        if (screenType == 0 || screenType == 1 || screenType == 2) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            subMenu.setLayoutParams(params);
        }
    }

    /**
     * Phones get two columns and TV device types four; the submenu always fills its parent.
     */
    private void setupGridLayout() {

        switch (ZalApp.getDeviceType(this)) {
            case 0:
                layoutManager = new WrapContentGridLayoutManager(this, 2);
                break;
            case 1:
            case 2:
                layoutManager = new WrapContentGridLayoutManager(this, 4);
                break;
        }

        rv_channels.setLayoutManager(layoutManager);

        rv_channels.setHasFixedSize(true);

        rv_channels.setAdapter(channelAdapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        subMenu.setLayoutParams(params);

    }

    /**
     * Pages forward. With the first visible item at 8, the last fully visible at 15 and focus on
     * 10, visibleItems is 7, focus moves to 18 and item 16 is scrolled to the top. Both targets
     * are clamped to the last item, and focusedIndex itself is not changed here.
     */
    private void scrollChannelsDown() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        int visibleItems = lastCompletelyVisibleItem - firstVisiblePosition;
        final int newFocusedIndex = focusedIndex + visibleItems + 1;

        if (newFocusedIndex >= channelAdapter.getItemCount()) {
            channelAdapter.setFocusedPosition(channelAdapter.getItemCount() - 1);
        } else {
            channelAdapter.setFocusedPosition(newFocusedIndex);
        }
        channelAdapter.notifyDataSetChanged();
        Log.e("devone", "firstVisiblePosition: " + firstVisiblePosition + " firstCompletelyVisibleItemPosition: " + firstCompletelyVisibleItemPosition + " LastVisibleItemPosition: " + lastVisibleItem + " LastCompletelyVisibleItemPosition: " + lastCompletelyVisibleItem + " currentChannelFocusedIndex: " + focusedIndex);

        int old = (lastCompletelyVisibleItem + 1);
        Log.e("old", String.valueOf(old));
        Log.e("new", String.valueOf(visibleItems + categoryIndex));
        // Past the end of the list, the scroll stops at the last item.
        if (old >= channelAdapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(channelAdapter.getItemCount() - 1, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(old, 0);
        }

    }

    /**
     * Pages backward. With the first visible item at 16, the last fully visible at 23 and focus on
     * 18, visibleItems is 7, focus moves to 10 and item 8 becomes the top. Both values are clamped
     * at 0.
     */
    private void scrollChannelsUp() {

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        int visibleItems = lastCompletelyVisibleItem - firstVisiblePosition;
        final int newFocusedIndex = focusedIndex - visibleItems - 1;
        if (newFocusedIndex < 0) {
            channelAdapter.setFocusedPosition(0);
        } else {
            channelAdapter.setFocusedPosition(newFocusedIndex);
        }
        channelAdapter.notifyDataSetChanged();
        Log.e("devone", "firstVisiblePosition: " + firstVisiblePosition + " firstCompletelyVisibleItemPosition: " + firstCompletelyVisibleItemPosition + " LastVisibleItemPosition: " + lastVisibleItem + " LastCompletelyVisibleItemPosition: " + lastCompletelyVisibleItem + " currentChannelFocusedIndex: " + focusedIndex);

        int old = (firstVisiblePosition - 1);
        int oldIndex = old - visibleItems;


        if (oldIndex < 0) {
            oldIndex = 0;
            layoutManager.scrollToPositionWithOffset(oldIndex, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(oldIndex, 0);
        }
        Log.e("devoneOld", String.valueOf(oldIndex));
        Log.e("devoneNew", String.valueOf(visibleItems));
    }

    /**
     * Opens the channel grid on the playing channel's category. When the Favorite category is
     * current, it stays current, so browsing favourites is not lost. Without a current channel,
     * only the state changes and nothing is shown.
     */
    private void openSubMenu() {
        if (recording) return;
        screenState = "sub_menu";

        if (currentChannel != null) {
            String catId;
            catId = currentChannel.getCategoryId();

            if (!currentCategory.getCategoryId().equals("-1")) {

                for (LiveCategoryModel category : categories) {
                    if (category.getCategoryId().equals(catId)) {

                        currentCategory = category;
                        categoryIndex = categories.indexOf(currentCategory);
                    }
                }
            }
            tv_CategoryName.setText(currentCategory.getCategoryName());
            if (currentChannel != null) {
                loadCategoryChannels(currentCategory, 0);
            }
        }
    }

    /**
     * During a recording the record button stays visible, since it is the control for stopping.
     */
    private void hideSubMenu() {
        subMenu.setVisibility(View.GONE);
        if (!recording) recordRateRootView.setVisibility(View.GONE);
        screenState = "player";
    }

    /**
     * Returns to the grid, clears the selection, and moves focus to the first item.
     */
    private void hideSmallDialog() {
        screenState = "sub_menu";
        selectedChannel = null;
        smallDialog.setVisibility(View.GONE);
        rv_channels.requestFocus();
        channelAdapter.setFocusedPosition(0);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing the text fires the watcher, but empty text is skipped there, so no filter runs.
     */
    private void hideSearch() {
        searchView.setVisibility(View.GONE);
        screenState = "player";
        ed_search.setText("");
    }

    /**
     * hideSettings sets the state to "player", so the state is overwritten right after it. The
     * reboot checkbox is synced from the preference, with 1 meaning checked.
     */
    private void showCustomizeSettings() {
        hideSettings();
        screenState = "customize_settings";
        customizeSettingsView.setVisibility(View.VISIBLE);
        linearReboot.requestFocus();
        if (prefs.getReboot() == 1) {
            checkboxReboot.setChecked(true);
        } else {
            checkboxReboot.setChecked(false);
        }
    }

    private void hideCustomizeSettings() {
        screenState = "player";
        customizeSettingsView.setVisibility(View.GONE);
    }

    /**
     * Fills the help view with account, app and device details. The expiration preference holds
     * seconds and is formatted through formatTimestamp; when it is null, the date view is left
     * untouched.
     */
    private void showHelpView() {
        help_View.setVisibility(View.VISIBLE);
        help_View.requestFocus();
        screenState = "help5";
        tv_App_Version.setText("1.0.7");
        tv_userName.setText(username);
        tv_password.setText(password);
        String exp_Date = prefs.getExpirationDate();
        if (exp_Date != null) {
            long timeStamp = Long.parseLong(exp_Date);
            tv_Date.setText(formatTimestamp(timeStamp));
        }
        String sysVersion = android.os.Build.MODEL + " - " + android.os.Build.VERSION.RELEASE;
        tv_OS_Version.setText(sysVersion);
        String deviceName = Build.MANUFACTURER;
        tv_device.setText(deviceName);
    }

    /**
     * Returns to the customize settings panel, with focus back on its help entry.
     */
    private void hideHelpView() {
        help_View.setVisibility(View.GONE);
        screenState = "customize_settings";
        customizeSettingsView.requestFocus();
        tv_help.requestFocus();
    }

    /**
     * Immersive flags are lost when the window loses focus, for example to a dialog, so they are
     * applied again on regaining focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
    }

    /**
     * Sticky immersive mode: navigation and status bars stay hidden and reappear only briefly on a
     * swipe.
     */
    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    private void hideSettings() {
        settingView.setVisibility(View.GONE);
        screenState = "player";
    }

    /**
     * Removes and clears the layout listener so onResume registers it exactly once, then stops VLC
     * and detaches its surfaces; onResume reattaches them and restarts the channel.
     */
    @Override
    protected void onStop() {
        if (layoutChangeListener != null) {
            videoFrame.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        vlcPlayer.stop();
        vlcPlayer.getVLCVout().detachViews();
        super.onStop();

    }

    /**
     * Reattaches the VLC surfaces, registers the layout listener and restarts the current channel
     * with its banner. Any exception is swallowed, so ExoPlayer is still resumed afterwards.
     */
    @Override
    protected void onResume() {
        try {
            IVLCVout vlcVout = vlcPlayer.getVLCVout();
            if (videoSurface != null) {
                vlcVout.setVideoView(videoSurface);
                if (subtitlesSurface != null) vlcVout.setSubtitlesView(subtitlesSurface);
            } else {
                // When no SurfaceView exists, the TextureView field is given to VLC instead.
                vlcVout.setVideoView(videoTextureView);
            }
            vlcVout.attachViews(this);

            if (layoutChangeListener == null) {
                layoutChangeListener = new View.OnLayoutChangeListener() {
                    private final Runnable updateRunnable = () -> updateLayout();

                    private void updateLayout() {
                        updateVideoLayout();
                    }

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only a real change of bounds schedules a resize; removing before posting
                        // keeps at most one pending update however many layout passes occur.
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                            handler.removeCallbacks(updateRunnable);
                            handler.post(updateRunnable);
                        }
                    }
                };
            }
            videoFrame.addOnLayoutChangeListener(layoutChangeListener);
            if (currentChannel != null) {
                playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
                showChannelBanner(currentChannel, videoSize);
            }
        } catch (Exception e) {
        }
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
        super.onResume();
    }

    /**
     * Sizes the VLC surface and its frame for the current surfaceScale. It returns early while the
     * window has no size yet, and uses full-screen params with VLC-side scaling while the video
     * size is unknown.
     */
    private void updateVideoLayout() {
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();
        if (screenWidth * screenHeight == 0) return;

        vlcPlayer.getVLCVout().setWindowSize(screenWidth, screenHeight);
        ViewGroup.LayoutParams linearLayoutParams = videoView.getLayoutParams();
        if (videoWidth * videoHeight == 0) {
            linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(linearLayoutParams);
            linearLayoutParams = videoFrame.getLayoutParams();
            linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoFrame.setLayoutParams(linearLayoutParams);
            applyAspectRatio(screenWidth, screenHeight);
            return;
        }

        // When the surface was full screen, VLC's own scaling is reset, because from here on the
        // view's size does the scaling.
        if (linearLayoutParams.width == linearLayoutParams.height && linearLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            vlcPlayer.setAspectRatio(null);
            vlcPlayer.setScale(0);
        }
        double width = screenWidth;
        double height = screenHeight;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps the dimensions when the decor size disagrees with the reported orientation, so
        // width and height follow the orientation.
        if ((screenWidth > screenHeight && isPortrait) || (screenWidth < screenHeight && !isPortrait)) {
            double dw = width, dh = height;
            width = dh;
            height = dw;
        }

        double displayWidth = width;
        double displayHeight = height;
        double videoWidth = visibleWidth;
        double videoHeight = this.visibleHeight;
        // Applies the sample aspect ratio: a visible width of 720 with SAR 16:11 becomes about
        // 1047.3 display pixels wide.
        if (sarDen == sarNum) videoWidth = visibleWidth;
        else videoWidth = visibleWidth * (double) sarNum / sarDen;

        double ar = videoWidth / videoHeight;
        double dar = displayWidth / displayHeight;

        // BEST_FIT letterboxes inside the screen, FIT_SCREEN enlarges until the screen is covered,
        // FILL keeps the screen size, 16_9 and 4_3 fit a fixed ratio, and ORIGINAL uses the
        // video's own pixel size.
        switch (surfaceScale) {
            case SURFACE_BEST_FIT:
                // For a 1920x1080 display and 4:3 video, dar 1.78 is not below ar 1.33, so the
                // width becomes 1080 × 1.333, which is 1440.
                if (dar < ar) displayHeight = displayWidth / ar;
                else displayWidth = displayHeight * ar;
                break;
            case SURFACE_FIT_SCREEN:
                if (dar >= ar) displayHeight = displayWidth / ar;
                else displayWidth = displayHeight * ar;
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    displayHeight = displayWidth / ar;
                else
                    displayWidth = displayHeight * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    displayHeight = displayWidth / ar;
                else
                    displayWidth = displayHeight * ar;
                break;
            case SURFACE_ORIGINAL:
                displayHeight = visibleHeight;
                displayWidth = videoWidth;
                break;
        }

        // The surface is scaled by display size over visible size, so padding outside the visible
        // area falls outside the frame: a 1280x736 buffer showing 1280x720 on a 1920x1080 frame
        // gets a height of ceil(736 × 1080 / 720), which is 1104.
        linearLayoutParams.width = (int) Math.ceil(this.videoWidth * displayWidth / visibleWidth);
        linearLayoutParams.height = (int) Math.ceil(this.videoHeight * displayHeight / visibleHeight);
        videoView.setLayoutParams(linearLayoutParams);
        if (subtitlesSurface != null) subtitlesSurface.setLayoutParams(linearLayoutParams);

        // The frame itself gets the display size, rounded down, and crops the slightly larger
        // surface.
        linearLayoutParams = videoFrame.getLayoutParams();
        linearLayoutParams.width = (int) Math.floor(displayWidth);
        linearLayoutParams.height = (int) Math.floor(displayHeight);
        videoFrame.setLayoutParams(linearLayoutParams);

        videoView.invalidate();
        if (subtitlesSurface != null) subtitlesSurface.invalidate();
    }

    /**
     * Used only while the video size is unknown; it lets VLC scale inside a full-screen surface by
     * setting its scale and aspect ratio directly.
     */
    private void applyAspectRatio(int screenWidth, int screenHeight) {
        switch (surfaceScale) {
            case SURFACE_BEST_FIT:
                vlcPlayer.setAspectRatio(null);
                vlcPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL:
                final Media.VideoTrack vtrack = vlcPlayer.getCurrentVideoTrack();
                if (vtrack == null) return;

                // A track rotated by 90 degrees has width and height exchanged.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom ||
                        vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (surfaceScale == SurfaceScale.SURFACE_FIT_SCREEN) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;
                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // Integer arithmetic, so a 720-wide track with SAR 16:11 gives 1047.
                    if (vtrack.sarNum != vtrack.sarDen) videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    // The larger factor is used so the picture covers the screen: a 1920x1080
                    // screen and 640x480 video give 3.0 and 2.25, so 3.0, and the height is
                    // cropped.
                    float scaleX = (float) screenWidth / videoW;
                    float scaleY = (float) screenHeight / videoH;
                    float scale = scaleX >= scaleY ? scaleX : scaleY;
                    vlcPlayer.setScale(scale);
                    vlcPlayer.setAspectRatio(null);
                } else {
                    vlcPlayer.setScale(0);
                    // FILL forces VLC to the screen's own ratio, for example "1920:1080", with the
                    // two values exchanged for a rotated track.
                    vlcPlayer.setAspectRatio(!videoSwapped ? "" + screenWidth + ":" + screenHeight
                            : "" + screenHeight + ":" + screenWidth);
                }
                break;
            case SURFACE_16_9:
                vlcPlayer.setAspectRatio("16:9");
                vlcPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                vlcPlayer.setAspectRatio("4:3");
                vlcPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                vlcPlayer.setAspectRatio(null);
                vlcPlayer.setScale(1);
                break;
        }
    }

    /**
     * Stores the geometry reported by VLC and resizes at once. The video size view is hidden and
     * its text cleared, so later banners show no size.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height,
                                 int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        videoWidth = width;
        videoHeight = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        updateVideoLayout();
        tv_VideoSize.setVisibility(View.GONE);
        videoSize = "";
    }

    /**
     * Needs currentChannel to be set, because the restart reads its stream URL.
     */
    @Override
    public void onEvent(MediaPlayer.Event event) {
        // restart the stream when playback reaches its end
        if (event.type == MediaPlayer.Event.EndReached) {
            playUrl(currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password));
        }
    }

    /**
     * The player is released before the LibVLC instance it was created from, and ExoPlayer last.
     */
    @Override
    protected void onDestroy() {
        vlcPlayer.release();
        libVlc.release();
        releaseExoPlayer();
        super.onDestroy();
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    /**
     * Shows or moves the overlay image described by the view model; null hides an existing one.
     * The x and y values are applied as pixel margins without dp conversion, while the 150 by 95
     * size is in dp.
     */
    private void showOverlayImage(PlayerImage playerImage) {
        if (playerImage != null) {
            if (promoImage == null) {
                promoImage = new ImageView(this);
                livePlayerLayout.addView(promoImage);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(150), dpToPx(95));
            promoImage.setVisibility(View.VISIBLE);
            // "right" anchors the image to the right edge with x as right margin; any other
            // position anchors it left.
            if (playerImage.getPosition().equals("right")) {
                params.gravity = Gravity.RIGHT;
                params.rightMargin = playerImage.getX();
            } else {
                params.gravity = Gravity.LEFT;
                params.leftMargin = playerImage.getX();
            }
            params.topMargin = playerImage.getY();
            promoImage.setLayoutParams(params);
            Glide.with(this).load(playerImage.getUrl()).into(promoImage);
        } else {
            if (promoImage != null) promoImage.setVisibility(View.GONE);

        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    /**
     * Only ExoPlayer is paused here; VLC keeps playing until onStop stops it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
    }

    /**
     * Wraps the base context with the saved language before any resources are resolved, reading it
     * through a new PrefsManager on the given context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        PrefsManager preferenceManager = new PrefsManager(base);
        String languageToLoad = preferenceManager.getLanguage();
        super.attachBaseContext(LocaleHelper.setLocale(base, languageToLoad));

    }

    /**
     * Sets both the process default locale and the resources configuration, so formatted values
     * and string lookups use the same language.
     */
    private void applyLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Sends a recording request to the recording service: the account name and the current stream
     * URL are percent-encoded so the stream's own query characters cannot break the request.
     * Action 1 is appended only for a start; the reply arrives through the getRecordResult
     * observer.
     */
    private void startRecording(int action) {
        showProgressDialog();
        String url = currentChannel.getChannelStreamUrl(prefs.getBaseUrl(), username, password);
        String requestUrl = "http://recording.media-host.example:8081/app/process.php?activecode=" + Uri.encode(username) + "&url=" + Uri.encode(url);
        if (action == 1) {
            requestUrl += "&action=1";
            viewModel.requestRecording(requestUrl);
        } else {
            viewModel.requestRecording(requestUrl);
        }

    }

    /**
     * While recording, this sends the stop request. Otherwise it requires available external
     * storage and room to record before hiding the submenu and sending a start request; a failed
     * check only shows a toast.
     */
    private void tryStartRecording() {
        if (recording) {
            startRecording(0);
        } else {
            String message;
            if (ZalApp.isExternalStorageAvailable()) {
                if (ZalApp.hasSpaceToRecord()) {
                    hideSubMenu();
                    startRecording(1);
                    return;
                } else {
                    message = "No available space to record.";
                }
            } else {
                message = "No available external storage.";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps in the stop icon and starts the chronometer from zero, hiding the record label.
     */
    public void showRecordingIndicator() {
        recordStateIcon.setImageResource(R.drawable.ic_stop_white_24dp);
        chronometer.setVisibility(View.VISIBLE);
        recordStateText.setVisibility(View.GONE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * The only place where the recording flag is cleared; the icon returns to record and the
     * chronometer stops.
     */
    public void hideRecordingIndicator() {
        recordStateIcon.setImageResource(R.drawable.ic_fiber_manual_record);
        chronometer.setVisibility(View.GONE);
        chronometer.stop();
        recording = false;
    }

    /**
     * On the USB permission broadcast, a granted permission with a device present continues to
     * tryStartRecording, and a denial logs the device and shows a toast.
     */
    private BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                // Locks on the receiver object, so two deliveries of this broadcast cannot run the
                // body at the same time.
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            tryStartRecording();
                        }
                    } else {
                        Log.d("ZalApp", "permission denied for device " + usbDevice);
                        Toast.makeText(LiveZalPlayer.this, "permission denied for USB device ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };
}
