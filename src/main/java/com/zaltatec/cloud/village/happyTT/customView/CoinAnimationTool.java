/*
 * Runs the coin animation inside a CoinAnimationView using the shared CoinAnimationConfig. start()
 * puts two repeating tasks on one Timer, one for bubbles and one for moving falling coins, and
 * begins a progress-bar cycle whose end creates a new coin and restarts the cycle while playing.
 * Timer tasks post their work to uiHandler so view changes run on the handler's thread. Each coin
 * moves along a parabola stored in its tag; when it arrives, the pan count rises, the pan slot
 * images update and a +1 label floats up. startPullCoinAnimation moves the pan count into the
 * total, drops 20 coin images and rolls the nine digit columns; pause stops the Timer, while
 * release also cancels the progress cycle and drops posted callbacks.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatec.cloud.village.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述: 金币动画工具类
 */
public class CoinAnimationTool {

    /**
     * Height in dp of one digit row in a total-count column. A column scrolls by this much per
     * digit step.
     */
    private static final int totalTextDpHeight = 20;//金币总数数字View的单个高度

    private CoinAnimationConfig config;
    private CoinAnimationView rootView;//动画控件

    private Timer myTimer;
    /**
     * Guards start() against a second Timer and decides whether a finished progress cycle starts
     * the next one.
     */
    private boolean isPlaying = false;
    /**
     * Latest progress cycle. A finished cycle only restarts itself if it is still this instance,
     * so an older cycle cannot start a second chain.
     */
    private AnimatorSet progressAnimator;

    /**
     * Created with the constructing thread's looper, so posted runnables run on that thread. Build
     * the tool on the UI thread.
     */
    private Handler uiHandler = new Handler();
    private Context mContext;

    /**
     * Falling coins currently in topBgView, each carrying its PullCoinModel as the view tag.
     */
    private final List<ImageView> pullImgList = new ArrayList<>();

    /**
     * Twenty reusable images for the collect drop, created once in the constructor and only shown
     * or hidden afterwards.
     */
    private List<ImageView> coinTotals = new ArrayList<>();

    /**
     * Seven pan slots in fill order. Slot i is visible when the pan count is greater than i, and
     * slot count - 1 plays the GIF after a landing.
     */
    private int[] panCoinIds = new int[]{
            R.id.pan_coin_0,
            R.id.pan_coin_1,
            R.id.pan_coin_2,
            R.id.pan_coin_3,
            R.id.pan_coin_4,
            R.id.pan_coin_5,
            R.id.pan_coin_6
    };

    /**
     * View id of the pan slot currently showing the GIF; 0 means no slot does.
     */
    private int currentAnimationCoinId = 0;

    /**
     * Requires the view to contain the seven pan slot ids, the panCoinCountLabel and the columns
     * totalItemId0 to totalItemId8. Otherwise findViewById returns null and the setup calls fail.
     */
    public CoinAnimationTool(CoinAnimationView rootView, CoinAnimationConfig config, Context context) {
        this.rootView = rootView;
        this.config = config;
        this.mContext=context;
        //1.初始化金币数据到界面上
        initDataToView();

        //2.添加20个金币图片到收集动画背景
        for (int i = 0; i < 20; i++) {
            ImageView imageView = new ImageView(rootView.getContext());
            // Each collect image is 20 x 20 dp and stays GONE until a collect starts.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(dipTopx(20), dipTopx(20)));
            imageView.setVisibility(View.GONE);
            imageView.setBackground(rootView.getResources().getDrawable(R.mipmap.current_coin_icon, null));
            coinTotals.add(imageView);
            rootView.coinAnimBgView.addView(imageView);
        }
        //3.初始化总金币显示界面
        initTotalMoneyView();
    }

    private void ShowToast(Context context,String msg){
        Toast toast=Toast.makeText(context,msg,Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 盘中金币跳动动画
     */
    private void addNewCoinPanAnimation() {
        // Stops at the first slot index not below the pan count, so only visible coins bounce. For
        // example, count 3 bounces slots 0, 1 and 2.
        for (int i = 0; i < panCoinIds.length; i++) {
            if (config.getCurrentCoinCount() <= i) {
                return;
            }
            View panCoinImageView = rootView.findViewById(panCoinIds[i]);
            // Random upward offset between 5 and 15 dp, so neighbouring coins bounce to different
            // heights.
            float y = (float) -(Math.random() * 10 + 5);
            final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dipTopx(y));
            animation.setDuration(250);
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new DecelerateInterpolator());
            panCoinImageView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing drops the fill-after offset, so the coin snaps back to its laid-out
                    // position.
                    panCoinImageView.clearAnimation();
                }

            });
        }
    }

    private TimerTask getAddPaopaoTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Timer runs tasks on its own thread, so the view work is posted to uiHandler
                // instead of running here.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNewPaoPao();
                    }
                });
            }
        };
    }

    private TimerTask getPullTask() {
        return new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        coinPullTimeLoop();
                    }
                });
            }
        };
    }

    //定时器不断执行任务，检查金币上限并更新下落金币的位置。
    private void coinPullTimeLoop() {
        // With a total of 1000 or 2500, the pan label plus the tvTOTAL text is checked against
        // 5000 or 15000. For example, a pan of 30 and a tvTOTAL of 4980 give 5010, which is at
        // least 5000, so play pauses and the toast shows. pause only cancels the Timer, so coin
        // movement below still runs for this tick.
        if(config.getTotalCoinCount()==1000){
            //读取盘金币
            String panCoinText = rootView.panCoinCountLabel.getText().toString();
            int  panCoinCount = 0;
            if (panCoinText != null && !"".equals(panCoinText)) {
                // Integer.parseInt throws NumberFormatException if the label holds anything but an
                // integer. An empty label counts as 0.
                panCoinCount=Integer.parseInt(panCoinText);
            }

            //读取总金币
            TextView tvWDNL=rootView.findViewById(R.id.tvTOTAL);
            String redCoinText=tvWDNL.getText().toString();
            int  redCoinCount = 0;
            if (redCoinText != null && !"".equals(redCoinText)) {
                redCoinCount=Integer.parseInt(redCoinText);
            }
            if((panCoinCount+ redCoinCount)>=5000){
                pause();
                ShowToast(mContext,"0级每日上限5000金币，想要更多金币请升级");
            }
            else if(panCoinCount>=config.getTotalCoinCount()){
                pause();
            }


        }
        else if(config.getTotalCoinCount()==2500){
            //读取盘金币
            String panCoinText = rootView.panCoinCountLabel.getText().toString();
            int  panCoinCount = 0;
            if (panCoinText != null && !"".equals(panCoinText)) {
                panCoinCount=Integer.parseInt(panCoinText);
            }

            //读取总金币
            TextView tvWDNL=rootView.findViewById(R.id.tvTOTAL);
            String redCoinText=tvWDNL.getText().toString();
            int  redCoinCount = 0;
            if (redCoinText != null && !"".equals(redCoinText)) {
                redCoinCount=Integer.parseInt(redCoinText);
            }
            if((panCoinCount+ redCoinCount)>=15000){
                pause();
                ShowToast(mContext,"T1级每日上限15000金币，想要更多金币请升级");
            }
            else if(panCoinCount>=config.getTotalCoinCount()){
                pause();
            }

        }
        else {
            //读取盘金币
            String panCoinText = rootView.panCoinCountLabel.getText().toString();
            int  panCoinCount = 0;
            if (panCoinText != null && !"".equals(panCoinText)) {
                panCoinCount=Integer.parseInt(panCoinText);
            }

            //总金币文本同样需要是合法数字
            TextView tvWDNL=rootView.findViewById(R.id.tvTOTAL);
            String redCoinText=tvWDNL.getText().toString();
            if (redCoinText != null && !"".equals(redCoinText)) {
                Integer.parseInt(redCoinText);
            }
            if(panCoinCount>=config.getTotalCoinCount()){
                pause();
            }
        }
        //获取金币列表中的所有金币，更新位置、判断是否落到指定位置然后落到盘子里、更新金币的状态参数
        for (int i = pullImgList.size() - 1; i >= 0; i--) {
            ImageView mImageView = pullImgList.get(i);
            PullCoinModel coinModel = (PullCoinModel) mImageView.getTag();
            int currentStep = coinModel.currentStep;
            int totalStep = coinModel.totalStep;
            //金币到达终点的时候，做变量更新、在盘子上添加动画
            if (currentStep == totalStep) {
                rootView.topBgView.removeView(mImageView);
                pullImgList.remove(mImageView);
                config.setCurrentCoinCount(config.getCurrentCoinCount() + 1);
                rootView.panCoinCountLabel.setText(config.getCurrentCoinCount() + "");
                // The first seven landings fill pan slots 0 to 6. The previous GIF slot reverts to
                // the static coin and slot count - 1 becomes the animated one.
                if (config.getCurrentCoinCount() <= 7) {

                    if (currentAnimationCoinId != 0) {
                        GifImageView GifImageView1 = (GifImageView) rootView.findViewById(currentAnimationCoinId);
                        GifImageView1.setImageResource(R.mipmap.one_coin_icon);
                    }
                    currentAnimationCoinId = panCoinIds[config.getCurrentCoinCount() - 1];
                    GifImageView GifImageView1 = (GifImageView) rootView.findViewById(currentAnimationCoinId);

                    GifImageView1.setImageResource(R.drawable.coin_animation);
                    GifImageView1.setVisibility(View.VISIBLE);
                } else {
                    // Past seven coins no slot animates, so the last GIF slot reverts and the id
                    // is cleared.
                    if (currentAnimationCoinId != 0) {
                        GifImageView GifImageView1 = (GifImageView) rootView.findViewById(currentAnimationCoinId);
                        GifImageView1.setImageResource(R.mipmap.one_coin_icon);
                        currentAnimationCoinId = 0;
                    }
                }

                addNewCoinPanAnimation();
                //新增加的一个金币，添加一个显示+1的文字
                addOneTextViewAnimation(rootView.addCoinView);
                continue;
            }
            //金币没到终点，则对数据进行更新，然后更新位置
            coinModel.currentStep += 1;
            // x moves linearly per step. With startX 0, desX 100, totalStep 10 and step 3, x = 0 +
            // 3 * 100 / 10 = 30. y then follows the parabola from the model.
            float x = coinModel.startX + coinModel.currentStep * (coinModel.desX - coinModel.startX) / (coinModel.totalStep);
            double y = coinModel.minY + coinModel.curvature * Math.pow((x - coinModel.vertexX), 2);

            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            // Margins are in px because the model stores px values from dipTopx.
            linearParams.leftMargin = (int) x;
            linearParams.topMargin = (int) y;
            mImageView.setLayoutParams(linearParams);
        }
    }

    /**
     * Per-coin path state in px, kept as the ImageView tag and advanced by coinPullTimeLoop.
     */
    private class PullCoinModel {
        //起点
        float startX;
        float startY;
        //终点
        float desX;
        float desY;
        //高点
        float minY;
        //移动步骤
        int totalStep;
        int currentStep;
        //移动抛物线的顶点位置和曲率
        float vertexX;
        float curvature;
    }

    //创建一个金币，开始下落的时候做位置参数计算，保存到效果里面
    private void createNewCoin() {
        ImageView mImageView = new ImageView(rootView.getContext());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(dipTopx(config.getNewCoinSize()), dipTopx(9));
        linearParams.leftMargin = dipTopx(config.getCoin_start_x());
        mImageView.setLayoutParams(linearParams);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(R.mipmap.one_coin_icon);
        rootView.topBgView.addView(mImageView);

        Point center = config.getDesPoint(config.getCurrentCoinCount());
        PullCoinModel model = new PullCoinModel();
        model.startX = dipTopx(config.getCoin_start_x());
        model.startY = dipTopx(0);
        model.currentStep = 0;
        model.totalStep = 10;
        model.desX = dipTopx(center.x);
        model.desY = dipTopx(center.y);
        model.minY = dipTopx(config.getPull_coin_min_y());

        //起点与终点到最高点的y距离比值的平方根
        double b = Math.sqrt((model.startY - model.minY) / (model.desY - model.minY));
        //抛物线顶点x坐标
        model.vertexX = (float) ((model.startX + model.desX * b) / (b + 1));
        //曲率
        model.curvature = (float) ((model.startY - model.minY) / Math.pow((model.vertexX - model.startX), 2));

        mImageView.setTag(model);
        pullImgList.add(mImageView);
    }

    /**
     * 新增一个泡泡
     *
     */
    private void showNewPaoPao() {
        final ImageView imgView = new ImageView(rootView.getContext());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(dipTopx(config.getPao_pao_size()), dipTopx(config.getPao_pao_size()));
        imgView.setLayoutParams(linearParams);
        imgView.setImageBitmap(BitmapFactory.decodeResource(rootView.getResources(), R.mipmap.paopao));
        rootView.paopaoBgView.addView(imgView);

        //随机产生一个数字。作为泡泡的开始x坐标实际坐标
        float desxReal = (float) (config.getPao_center_x() + (Math.random() * config.getPao_area() + 50) * -1);
        int desxCenter = config.getPao_center_x();
        int desyCenter = config.getPao_satrt_y();

        int desX = dipTopx(desxCenter - config.getPao_pao_size() / 2);
        int desY = dipTopx(desyCenter - config.getPao_pao_size() / 2);
        int startX = dipTopx(desxReal);
        int startY = dipTopx(-config.getPao_area());
        // Both types are 0, which is Animation.ABSOLUTE, so the bubble moves in px from (startX,
        // -area) to (desX, desY). With the defaults the end point is (0, -12) dp.
        final TranslateAnimation animation = new TranslateAnimation(0, startX, 0, desX, 0, startY, 0, desY);

        //根据距离和新泡泡速度，计算开始动画的时间
        long duration = config.getPao_area() / config.getPao_pao_size() * config.getNewPaoPaoTime();
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        imgView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgView.clearAnimation();
                        imgView.setVisibility(View.GONE);
                        // release() sets rootView to null, so a bubble ending after release skips
                        // the removal.
                        if (rootView == null) {
                            return;
                        }
                        rootView.paopaoBgView.removeView(imgView);
                    }
                });
            }

        });
    }

    /**
     * 根据当前金币数量和总金币数量做动画
     */
    private void resetTotalMoneyAnimation() {
        //分别动画滚动每个数字的位置
        int currentNum  = config.getTotalCoinCount();
        final int defaultDiff = dipTopx(totalTextDpHeight);
        for (int i = 0; i <= 8; i++) {
            int id = rootView.getResources().getIdentifier("totalItemId" + i, "id", rootView.getContext().getPackageName());
            final LinearLayout ll = (LinearLayout) rootView.findViewById(id);
            final int lastNum = (Integer) ll.getTag();
            final int num = currentNum % 10;//note 使用第8位，则可以移动到999999999
            // The scroll distance and time depend on how far the digit changes. For example,
            // moving from 0 to 4 scrolls up 4 * 20 dp in 4 * 100 + 200 = 600 ms.
            int diff = num - lastNum;
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -defaultDiff * diff);
            animation.setDuration(Math.abs(diff) * 100 + 200);
            //设置完成后是否保留最后的状态
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            ll.startAnimation(animation);
            animation.setAnimationListener(
                    new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ll.clearAnimation();

                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                                    // The animation offset is replaced by a matching top margin
                                    // and tag. The next roll then starts from the settled digit,
                                    // and its diff is relative to that digit.
                                    linearParams.topMargin = -defaultDiff * (num);
                                    ll.setLayoutParams(linearParams);
                                    ll.setTag(num);
                                    ll.requestLayout();
                                }
                            });
                        }

                    });
            currentNum = currentNum / 10;
        }
    }

    /**
     * For example, 30 coins per minute gives 2000 ms per coin. A value of 0 throws
     * ArithmeticException from the integer division.
     */
    private int getAddNewCoinProgressTime() {
        return 60 * 1000 / config.getAddCountOneMinute();
    }

    private int dipTopx(float dp) {
        final float scale = rootView.getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, at density 2.0, 20 dp gives 40 px and -20.3 dp
        // gives -41 px.
        return (int) (dp * scale + (dp > 0 ? 0.5f : -0.5f));
    }

    private void progressAnimation() {
        // Grows the progress bar from 0 to 100 dp over one coin interval. ObjectAnimator reaches
        // the "width" property through ViewWrapper's getter and setter.
        ObjectAnimator anim = ObjectAnimator.ofInt(new ViewWrapper(rootView.progressView),
                "width", 0, dipTopx(100));
        AnimatorSet animation = new AnimatorSet();
        animation.play(anim);
        int time = getAddNewCoinProgressTime();
        animation.setDuration(time);
        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.progressView.clearAnimation();
                        // Each completed cycle produces exactly one coin. After pause, the cycle
                        // already running still ends and creates its coin, but no new cycle
                        // follows.
                        createNewCoin();
                        if (isPlaying && animation == progressAnimator) {
                            progressAnimation();
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator = animation;
        animation.start();
    }

    /**
     * Exposes layout width as a property, because View has no width setter for ObjectAnimator to
     * call. Each set triggers a relayout.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }
    }

    private void initDataToView() {
        rootView.panCoinCountLabel.setText(config.getCurrentCoinCount() + "");
        initTotalMoneyView();
        for (int i = 0; i < panCoinIds.length; i++) {
            View panCoinImageView = rootView.findViewById(panCoinIds[i]);
            // Pan slot i is visible only when the pan holds more than i coins. For example, 2
            // coins show slots 0 and 1.
            if(config.getCurrentCoinCount()>i){
                panCoinImageView.setVisibility(View.VISIBLE);
            }else{
                panCoinImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化总金币的界面
     */
    private void initTotalMoneyView() {
        for (int i = 0; i <= 8; i++) {
            int id = rootView.getResources().getIdentifier("totalItemId" + i, "id", rootView.getContext().getPackageName());
            LinearLayout ll = (LinearLayout) rootView.findViewById(id);
            // Tag 0 records that the column starts on digit 0, which resetTotalMoneyAnimation then
            // rolls to the real digit.
            ll.setTag(0);
            int height = dipTopx(20);
            // Ten 20 dp rows, 0 to 9, stacked vertically. Scrolling the column up by n rows shows
            // digit n.
            for (int j = 0; j < 10; j++) {
                TextView textView = new TextView(rootView.getContext());
                textView.setTextSize(10);
                textView.setTextColor(Color.WHITE);
                textView.setText(j + "");
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                ll.addView(textView);
            }
        }
        resetTotalMoneyAnimation();
    }

    /**
     * +1动画
     *
     * @param v
     */
    public void addOneTextViewAnimation(final View v) {
        v.setVisibility(View.VISIBLE);
        // The label rises 40 dp while fading out.
        ObjectAnimator oneTranslateAnim = ObjectAnimator.ofFloat(v, "translationY", 0, dipTopx(-40));
        ObjectAnimator oneAlphaAnim = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0f);
        AnimatorSet oneAnimation = new AnimatorSet();
        oneAnimation.play(oneAlphaAnim).with(oneTranslateAnim);
        oneAnimation.setInterpolator(new LinearInterpolator());
        int time = getAddNewCoinProgressTime();
        // Lasts 80% of one coin interval, for example 1600 ms for a 2000 ms interval.
        oneAnimation.setDuration((long) (time * 0.8));
        oneAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oneAnimation.start();
    }

    /**
     * After this call config and rootView are null, so the timer, the progress cycle and posted
     * callbacks are stopped here.
     */
    public void release(){
        isPlaying = false;
        config=null;
        rootView=null;
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // Cancelling the progress cycle above fires its end listener, which posts a runnable.
        // Clearing the handler after the cancel drops that runnable before it can use the nulled
        // fields.
        uiHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Stops the bubble and coin-movement tasks. Coins already in flight freeze where they are
     * until start() is called again.
     */
    public void pause() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        isPlaying = false;
    }

    public void start() {
        // A second call while playing is ignored, so only one Timer and one progress chain exist.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        myTimer = new Timer();
        // Both tasks share one Timer thread. Bubbles fire every newPaoPaoTime ms and coin movement
        // every twentieth of a coin interval; for example, 2000 / 20 = 100 ms per step, so a
        // coin's 10 moves take about a second. The coin interval must be at least 20 ms, otherwise
        // the period becomes 0 and Timer.schedule throws IllegalArgumentException.
        myTimer.schedule(getAddPaopaoTask(), 0, config.getNewPaoPaoTime());
        int progressTime = getAddNewCoinProgressTime();
        myTimer.schedule(getPullTask(), 0, progressTime / 20);
        progressAnimation();
    }

    /**
     * 收集金币按钮触发下落动画
     */
    public void startPullCoinAnimation(){
        //无可用资源直接跳过
        if(config.getCurrentCoinCount()<=0){
            return;
        }
        start();
        //读取现有金币
        String panCoinText = ((TextView) rootView.findViewById(R.id.panCoinCountLabel)).getText().toString();
        int  panCoinCount = 0;
        if (panCoinText != null && !"".equals(panCoinText)) {
            panCoinCount=Integer.parseInt(panCoinText);
         }
        //存储的现有金币，补充到历史中
        TextView tvWDNL=rootView.findViewById(R.id.tvWDNL);
        String nl=tvWDNL.getText().toString();
        int nlTotal = 0;
        if (nl != null && !"".equals(nl)) {
            nlTotal=Integer.parseInt(nl);
        }
        // The pan label value is added to the number shown in tvWDNL.
        tvWDNL.setText((panCoinCount+nlTotal)+"");

        //存储现有总金币，并清空现有金币
        this.config.setTotalCoinCount(this.config.getTotalCoinCount() + this.config.getCurrentCoinCount());
        this.config.setCurrentCoinCount(0);
        rootView.panCoinCountLabel.setText(this.config.getCurrentCoinCount() + "");

        //隐藏盘子
       for(int i=0; i< panCoinIds.length; i++){
            View panCoinImageView = rootView.findViewById(panCoinIds[i]);
            panCoinImageView.setVisibility(View.GONE);
        }

        //依次触发动画
        for(int i=0; i<coinTotals.size(); i++){
            ImageView imageView = coinTotals.get(i);
            startPullCoinAnimation(imageView, (i%5)*20);
        }
        resetTotalMoneyAnimation();
    }

    /**
     * 收集后金币下落动画
     * imageView 做动画的金币
     * leftMargin 起点的x偏移
     */
    private void startPullCoinAnimation(final View imageView, final int leftMargin){
        imageView.setVisibility(View.VISIBLE);
        int startY = dipTopx(0);
        int desx = dipTopx(40);int desy = dipTopx(config.getCollectCoinDownDistance());
        float x = leftMargin;
        int desX = dipTopx(x);


        // The four-argument constructor takes px deltas, from (leftMargin dp, 0) to (40 dp,
        // collectCoinDownDistance dp). With 100 dp the coin drops 100 dp.
        final TranslateAnimation animation = new TranslateAnimation(desX, desx, startY, desy);
        // A random 100 to 500 ms duration, so coins sharing an x offset land at different moments.
        animation.setDuration((long) (Math.random() * 400 + 100));
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        imageView.setVisibility(View.GONE);
                    }
                });
            }

        });
    }
}
