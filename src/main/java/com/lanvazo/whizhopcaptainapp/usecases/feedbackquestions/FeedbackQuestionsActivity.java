/*
 * Runs a guest feedback questionnaire for one bill, one question at a time, and saves the answers
 * together with the guest and bill details. onCreate wires the toolbar and views, reads the bill,
 * captain, table and guest from the intent extras, then loads the question group whose day id
 * matches today and shows the first question. feedbackResponse renders a question: it restyles the
 * numbered badges, calls createUserFeedBack to show the input panel for the answer type and
 * restore any stored answer, and rebinds the Next button to that position. The shared answers
 * field holds the current question's answer, itemsInFeedBack keeps saved answers by question id,
 * and next marks the furthest question a badge tap may open. On the last question Next stores the
 * answer and calls feedbackSubmit, which builds the customer feedback record and inserts it; if no
 * questions exist for today the screen returns to the landing activity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.feedbackquestions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.CancelFeedbackDialogBack;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackDto;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackGroupDto;
import com.lanvazo.whizhopcaptainapp.usecases.landingscreenwaiter.LandingActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.CustomerFeedback;
import com.dalbetro.pda.FeedbackQuestions;
import com.dalbetro.pda.Guest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Feedback questions Screen.
 */
public class FeedbackQuestionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to Logger.error by the radio listener, the rating restore and setFeedback.
     */
    private static String TAG = FeedbackQuestionsActivity.class.getCanonicalName();
    private EditText mEdtfeedBack;
    private Button mBtnNext, mBtnYes, mBtnNo;
    private TextView mTvCaptainName, mTvBillNumber, mTvTableName, mTvFeedBackQuestions;
    private LinearLayout captainLayout, tableLayout;
    private LinearLayout ratingsLayout;
    private RelativeLayout yesNoLayout, radioLayout, textLayout;
    private LinearLayout myLayout;
    private ImageView imgSwipeRight, imgSwipeLeft, imgBestsmiley, imgbettersmiley,
            imgGoodsmiley, imgNormalsmiley, imgPoorsmiley;
    /**
     * Answer to the question now on screen. Every input listener overwrites it, feedbackResponse
     * resets it to "" before rendering, createUserFeedBack reloads a stored answer into it, and
     * the Next handler copies it into itemsInFeedBack.
     */
    private String answers = "";
    private CustomerFeedback feedBackBillDetails;
    /**
     * One numbered badge per question. The array index is the question's position in feedBacks,
     * and each badge's view id is set to that same index so the badge click handler can read it
     * back.
     */
    private TextView[] questionBadges;
    /**
     * Questions of today's group; their list order defines each question's position, its badge
     * number and the point at which Next becomes Submit.
     */
    private List<FeedBackDto> feedBacks;
    private String tablename;
    private HorizontalScrollView Scroll;
    /**
     * Trimmed labels of the checked boxes for the current MULTICHOICE question. It is null until
     * such a question is rendered and is rebuilt on every render, so it never carries selections
     * across questions.
     */
    private List<String> multiChoiceList = null;
    /**
     * Set when a badge tap opens a question before the frontier in next; while it is true the Next
     * handler leaves next where it is instead of resetting it from the current position.
     */
    private Boolean ispreviousClicked = false;
    /**
     * Id of the matched question group, saved with the feedback record; it stays 0 when no group
     * matches today.
     */
    private Long groupId = 0L;
    private Guest guest;
    /**
     * scrollingPos is the pixel distance one swipe arrow tap scrolls the badge row. next is the
     * highest question index a badge tap may open; it starts at 0 and grows as Next is pressed on
     * the frontier question. value is assigned alongside next in the badge and Next handlers.
     */
    private int scrollingPos = 0, next = 0, value = 0;
    /**
     * Saved answers keyed by question id, created in getFeedbackList. Revisiting a question reads
     * its entry to restore the input, and its values become the question list of the submitted
     * record.
     */
    Map<Long, FeedbackQuestions> itemsInFeedBack;
    /**
     * Set to the loop index while the badges are built.
     */
    private int val;
    SyncDataDetailsTable syncDataDetailsTable;
    private CaptainAppContext captainAppContext;

    /**
     * Order matters: setupView must find the views before details and getFeedbackList write to
     * them, and details must set guest and tablename before setFeedback reads them at submit time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_questions);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        captainAppContext = (CaptainAppContext) getApplicationContext();
        // Keeps the display awake while the guest fills in the questionnaire.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setToolBar();
        setupView();
        details();
        getFeedbackList();

    }

    /**
     * Used to set our own tool bar.
     */
    private void setToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        TextView mTextViewtoolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setPadding(0, 0, 0, 0);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        String title = getResources().getString(R.string.feedback);
        SpannableString redSpannable = new SpannableString(title);
        redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 0, title.length(), 0);
        mTextViewtoolbar.setText(redSpannable);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared disableAndEnableButton helper from the base activity is called first
                // in each click action on this screen.
                disableAndEnableButton(view);
                showFeedbackQuestionsDialog();
            }
        });

    }

    /**
     * Used for initialize the view that associate with it
     */
    private void setupView() {
        // Looks up every view the screen uses and only then attaches listeners, so no listener
        // runs against an unassigned field.
        mEdtfeedBack = (EditText) findViewById(R.id.editTextfeedBack);
        mTvCaptainName = (TextView) findViewById(R.id.txtfeedback_captain_name);
        mTvBillNumber = (TextView) findViewById(R.id.txtfeedback_bill_number);
        mTvTableName = (TextView) findViewById(R.id.txtfeedback_table_name);
        mTvFeedBackQuestions = (TextView) findViewById(R.id.textViewfbquestion);
        Scroll = (HorizontalScrollView) findViewById(R.id.scroll);
        mBtnYes = (Button) findViewById(R.id.btn_yes);
        mBtnNo = (Button) findViewById(R.id.btn_no);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        yesNoLayout = (RelativeLayout) findViewById(R.id.yesNolayout);
        radioLayout = (RelativeLayout) findViewById(R.id.radiolayout);
        textLayout = (RelativeLayout) findViewById(R.id.textlayout);
        captainLayout = (LinearLayout) findViewById(R.id.captainLayout);
        tableLayout = (LinearLayout) findViewById(R.id.tableLayout);
        myLayout = (LinearLayout) findViewById(R.id.my_layout);
        ratingsLayout = (LinearLayout) findViewById(R.id.ratingslayout);
        imgSwipeRight = (ImageView) findViewById(R.id.btn_swipe_right);
        imgSwipeLeft = (ImageView) findViewById(R.id.btn_swipe_left);
        imgBestsmiley = (ImageView) findViewById(R.id.best_img);
        imgbettersmiley = (ImageView) findViewById(R.id.better_img);
        imgGoodsmiley = (ImageView) findViewById(R.id.good_img);
        imgNormalsmiley = (ImageView) findViewById(R.id.normal_img);
        imgPoorsmiley = (ImageView) findViewById(R.id.poor_img);
        setClickListener();
    }

    /**
     * Used to set click event for buttons, Image View
     */
    private void setClickListener() {
        // The activity's own onClick handles only the smiley images; it has no case for the swipe
        // arrows, which get working listeners when feedbackResponse replaces these with its own.
        imgSwipeRight.setOnClickListener(this);
        imgSwipeLeft.setOnClickListener(this);
        imgBestsmiley.setOnClickListener(this);
        imgbettersmiley.setOnClickListener(this);
        imgGoodsmiley.setOnClickListener(this);
        imgNormalsmiley.setOnClickListener(this);
        imgPoorsmiley.setOnClickListener(this);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the literal "Yes", the same text createUserFeedBack compares when
                // restoring a YESNO answer, and shows Yes pressed with No in its normal state.
                answers = "Yes";
                mBtnYes.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_blue_corner_pressed));
                mBtnNo.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_red));
            }
        });

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the literal "No" and swaps the pressed look onto the No button.
                answers = "No";
                mBtnYes.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_green));
                mBtnNo.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_red_corner_pressed));
            }
        });

        mEdtfeedBack.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces answers with the full text. The setText calls in
                // createUserFeedBack also fire this watcher, so showing a stored text answer, or
                // clearing the box, loads the same value into answers.
                answers = s.toString();

            }
        });
        mEdtfeedBack.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking drops the pointer index bits so multi-touch variants still compare as
                // plain actions; only ACTION_UP hands scrolling back to the parent.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and the keyboard.
                return false;
            }
        });
    }

    /**
     * Used to get the Details
     */
    private void details() {
        // The extras are read only when the intent carries any, otherwise bill, captain, table
        // name and guest all stay unset.
        if (getIntent().getExtras() != null) {
            String billnumer = getIntent().getStringExtra("billno");
            String captain = getIntent().getStringExtra("captain");
            tablename = getIntent().getStringExtra("tableName");
            guest = (Guest) getIntent().getSerializableExtra("guest");
            mTvBillNumber.setText(billnumer);
            mTvCaptainName.setText(captain);
        }

        // Without a table name both the captain and table rows are hidden, while the bill number
        // row stays.
        if (tablename != null) {
            mTvTableName.setText(tablename);
        } else {
            captainLayout.setVisibility(View.GONE);
            tableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used to show feedback questions cancel dialog
     */
    private void showFeedbackQuestionsDialog() {
        // Shows the cancel dialog for the questionnaire; used by the toolbar back icon and the
        // Back key.
        FeedbackQuestionsCancelDialog feedbackQuestionsCancelDialog = new FeedbackQuestionsCancelDialog(this);
        feedbackQuestionsCancelDialog.show();
    }

    /**
     * Used to get the feedback question list for the current day from the sync data table
     */
    private void getFeedbackList() {
        // Finds today's questions, builds one clickable badge per question and shows the first;
        // with no questions it leaves for the landing screen.
        syncDataDetailsTable = new SyncDataDetailsTable();
        feedBacks = new ArrayList<FeedBackDto>();
        // "EEEE" gives the full weekday name in English. getCurrentDay only
        // knows the English upper-case names, and any other name yields 0.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        // For example a Wednesday formats as "Wednesday", is upper-cased to "WEDNESDAY" and maps
        // to day id 4.
        int dayId = getCurrentDay(dayOfTheWeek.toUpperCase(Locale.ENGLISH));
        // The loop does not stop at a match, so when several groups carry today's day id the last
        // one wins for both the questions and groupId.
        List<FeedBackGroupDto> feedBackGroupList = syncDataDetailsTable.getFeedbackQuestion();
        if (feedBackGroupList != null) {
            for (FeedBackGroupDto feedBackGroup : feedBackGroupList) {
                if (feedBackGroup.getDayId() == dayId) {

                    // The group's list replaces the empty default and may itself be null, which
                    // the check below sends to noFeedback.
                    feedBacks = feedBackGroup.getFeedBackList();
                    groupId = feedBackGroup.getGroupId();
                }
            }
        }
        if (feedBacks != null && feedBacks.size() > 0) {
            LinearLayout FeedBackSizeLayout = (LinearLayout) findViewById(R.id.feedBackSize);
            // Both badge rows are emptied before new badges are added so the row never holds
            // badges from an earlier load.
            FeedBackSizeLayout.removeAllViews();
            LinearLayout FeedBackSizeCountLayout = (LinearLayout) findViewById(R.id.feedBackSizeCount);
            FeedBackSizeCountLayout.removeAllViews();
            LinearLayout layout = (LinearLayout) findViewById(R.id.feedbackbaselayout);
            // Saved answers start empty for each load of the question list.
            itemsInFeedBack = new HashMap<Long, FeedbackQuestions>();
            if (feedBacks.size() > 0) {
                questionBadges = new TextView[feedBacks.size()];
                for (int i = 0; i < feedBacks.size(); i++) {
                    // tempValue is the one-based number printed on the badge, for example 3 for
                    // the question at index 2.
                    final int tempValue = i + 1;

                    val = i;
                    questionBadges[i] = new TextView(this);
                    LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams
                            (getResources().getDimensionPixelSize(R.dimen.ninety_fb),
                                    getResources().getDimensionPixelSize(R.dimen.ninety_fb));
                    // Left margin comes from a dimension resource; the top margin is a fixed 10
                    // pixels.
                    vParams.setMargins(getResources().getDimensionPixelSize(R.dimen.scroll), 10, 0, 0);
                    questionBadges[i].setLayoutParams(vParams);
                    questionBadges[i].setText(Integer.toString(tempValue));
                    questionBadges[i].setId(tempValue);
                    // The id that stays on the badge is the zero-based index, which the click
                    // handler reads back as the question position.
                    questionBadges[i].setId(i);
                    questionBadges[i].setTextSize(getResources().getDimensionPixelSize(R.dimen.view_size));
                    questionBadges[i].setGravity(Gravity.CENTER);
                    questionBadges[i].setTextColor(Color.parseColor("#0d0d0d"));
                    FeedBackSizeLayout.addView(questionBadges[i]);

                    // A badge opens its question only when its index is at or before next; later
                    // badges just show a toast. For example with next at 3, tapping badge index 1
                    // shows question 1 and sets ispreviousClicked, tapping index 3 shows it with
                    // the flag cleared, and tapping index 4 is refused. The answer typed on the
                    // question being left is not stored, since feedbackResponse clears answers.
                    questionBadges[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            disableAndEnableButton(view);
                            int position = view.getId();
                            if (view.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.orangefilled_round_shape))) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_select), Toast.LENGTH_SHORT).show();
                            }

                            if (position <= next) {
                                value = next;
                                feedbackResponse(feedBacks, position);
                                if (position == next) {
                                    ispreviousClicked = false;

                                } else {

                                    ispreviousClicked = true;

                                }
                            } else
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.feedback_next_question_moving), Toast.LENGTH_SHORT).show();


                        }

                    });

                }

                // Shows the first question once all badges exist, because feedbackResponse indexes
                // into questionBadges.
                feedbackResponse(feedBacks, 0);
            } else {

                noFeedback();
            }

            int btnSize = getResources().getDimensionPixelSize(R.dimen.ninety_fb);
            int marginSize = getResources().getDimensionPixelSize(R.dimen.ten_margin);
            // One swipe moves four badges: with, say, a 90 pixel badge and a 10 pixel margin, 4 ×
            // 90 + 4 × 10 = 400 pixels per tap.
            scrollingPos = (btnSize * 4) + (marginSize * 4);
        } else {
            noFeedback();
        }

    }

    /**
     * Used to set the response for respective question and type
     *
     * @param feedBacks - All feedback questions are given
     * @param position  - Feedback question for given position
     */
    private void feedbackResponse(final List<FeedBackDto> feedBacks, final int position) {
        // Clears the previous question's answer before createUserFeedBack restores any stored
        // answer for this one.
        answers = "";

        // The last index shows Submit, so a group with a single question shows Submit from the
        // start.
        if (position == feedBacks.size() - 1) {
            mBtnNext.setText("Submit");

        } else {
            mBtnNext.setText("Next");
        }

        // Badge styling runs in layers: all badges outlined, the current one filled, badges after
        // the frontier outlined again, the current one filled again, and finally every badge with
        // a non-empty saved answer restyled as answered, which also covers the current badge when
        // it has an answer.
        for (int i = 0; i < feedBacks.size(); i++) {
            questionBadges[i].setBackgroundResource(R.drawable.orangewithgray_round_shap);
            questionBadges[i].setTextColor(Color.parseColor("#0d0d0d"));
        }
        questionBadges[position].setBackgroundResource(R.drawable.orangefilled_round_shape);
        questionBadges[position].setTextColor(Color.parseColor("#FFFFFF"));
        for (int i = next + 1; i < feedBacks.size(); i++) {
            questionBadges[i].setBackgroundResource(R.drawable.orangewithgray_round_shap);
            questionBadges[i].setTextColor(Color.parseColor("#0d0d0d"));
        }
        questionBadges[position].setBackgroundResource(R.drawable.orangefilled_round_shape);
        questionBadges[position].setTextColor(Color.parseColor("#FFFFFF"));
        // When the question text is null nothing is rendered, so the input panel from the previous
        // question stays on screen.
        if (feedBacks.get(position).getQuestion() != null) {
            mTvFeedBackQuestions.setText(String.valueOf(position + 1) + ". " + feedBacks.get(position).getQuestion());
            // The map lookup yields null for a question never saved, which createUserFeedBack
            // treats as no previous answer.
            createUserFeedBack(feedBacks.get(position), itemsInFeedBack.get(feedBacks.get(position).getId()));
        }

        for (int i = 0; i < feedBacks.size(); i++) {
            // Marks answered badges; an entry with a null or empty answer keeps the plain outline.
            if (itemsInFeedBack.size() > 0) {
                if (itemsInFeedBack.get(feedBacks.get(i).getId()) != null) {

                    if (itemsInFeedBack.get(feedBacks.get(i).getId()).getAnswer() != null && !itemsInFeedBack.get(feedBacks.get(i).getId()).getAnswer().equals("")) {
                        questionBadges[i].setBackgroundResource(R.drawable.orange_round_shap);
                        questionBadges[i].setTextColor(Color.parseColor("#0d0d0d"));
                    }

                }
            }
        }


        // The listener is rebound on every render and captures this call's position, so Next
        // always saves and leaves the question now shown.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAndEnableButton(v);
                // Frontier bookkeeping. On a normal forward move next becomes position + 1. After
                // a badge jump back, next is kept, and the following check raises it once the user
                // passes it again: with next at 3 and the flag set, Next on question 3 leaves next
                // at 3, and Next on question 4 then sets next to 5.
                if (ispreviousClicked) {
                    value = next;

                } else {
                    next = position + 1;
                    value = (position + 1);
                    questionBadges[position].setTextColor(Color.parseColor("#0d0d0d"));
                }
                if ((position) > next) {
                    next = position + 1;
                    value = (position + 1);
                }
                // Joins the checked labels in the order they were checked, for example checking
                // "Food" then "Service" gives "Food,Service". The list exists here because this
                // question was rendered as MULTICHOICE.
                if (feedBacks.get(position).getAnswerType().equals("MULTICHOICE")) {

                    List<String> al = new ArrayList<>();
                    Set<String> hs = new HashSet<>();
                    hs.addAll(multiChoiceList);
                    al.clear();
                    al.addAll(hs);
                    for (int j = 0; j < multiChoiceList.size(); j++) {

                        if (j == 0) {
                            answers = multiChoiceList.get(j);


                        } else {

                            answers = answers + "," + multiChoiceList.get(j);


                        }
                    }

                }
                // Any question but the last is saved and the next question shown through
                // feedBackAnswersValue.
                if (position != (feedBacks.size() - 1)) {
                    feedBackAnswersValue(feedBacks, position, itemsInFeedBack, true, answers);

                } else {

                    // The last question builds its record the same way as feedBackAnswersValue,
                    // then submits instead of moving on.
                    FeedbackQuestions feedBackQ = new FeedbackQuestions();

                    feedBackQ.setId(feedBacks.get(position).getId());
                    feedBackQ.setQuestionType(feedBacks.get(position).getAnswerType());
                    feedBackQ.setCategoryId(feedBacks.get(position).getCategoryId());
                    feedBackQ.setQuestion(feedBacks.get(position).getQuestion());
                    feedBackQ.setLocationId(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getLocationId());
                    if (answers.length() > 0) {
                        feedBackQ.setAnswer(answers);
                    }
                    // An existing entry keeps its other fields and only gets the new answer, even
                    // when that answer is ""; the freshly built record is then discarded.
                    if (itemsInFeedBack.containsKey(feedBacks.get(position).getId())) {
                        itemsInFeedBack.get(feedBacks.get(position).getId()).setAnswer(answers);
                        answers = "";
                    } else {
                        itemsInFeedBack.put(feedBacks.get(position).getId(), feedBackQ);
                        answers = "";
                    }
                    // Submits only after the last answer is in the map, because setFeedback copies
                    // the map's values into the record.
                    feedbackSubmit();

                }
            }
        });


        // HorizontalScrollView clamps scrollTo to its range, so tapping left at the start or right
        // at the end leaves the row in place.
        imgSwipeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAndEnableButton(v);
                Scroll.scrollTo(Scroll.getScrollX() - scrollingPos, Scroll.getScrollY());

            }
        });

        imgSwipeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAndEnableButton(v);
                Scroll.scrollTo(Scroll.getScrollX() + scrollingPos, Scroll.getScrollY());

            }
        });

    }

    /**
     * Used to set feedback answers value for previous and Next question
     *
     * @param feedBacks         - List of Feedback Questions
     * @param position          - Feedback Question position
     * @param itemsInFeedBack   - Answered questions keyed by question id
     * @param nextPosition      - true to move to the next question, false for the previous one
     * @param singleChoiceValue - answer of the current question
     */
    protected void feedBackAnswersValue(List<FeedBackDto> feedBacks, int position, Map<Long, FeedbackQuestions> itemsInFeedBack, boolean nextPosition, String singleChoiceValue) {
        // Saves the answer for position into itemsInFeedBack, then shows the neighbouring
        // question. nextPosition true needs position + 1 to exist and false needs position to be
        // above 0; the Next handler only passes true on questions before the last.
        FeedbackQuestions feedBackQ = new FeedbackQuestions();

        feedBackQ.setId(feedBacks.get(position).getId());
        feedBackQ.setQuestionType(feedBacks.get(position).getAnswerType());
        feedBackQ.setCategoryId(feedBacks.get(position).getCategoryId());
        feedBackQ.setQuestion(feedBacks.get(position).getQuestion());
        feedBackQ.setLocationId(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getLocationId());
        // The check reads the answers field. The caller passes that same field as
        // singleChoiceValue.
        if (answers.length() > 0) {
            feedBackQ.setAnswer(singleChoiceValue);
        }
        // A question saved before has only its answer replaced, so its id, type and category from
        // the first save are kept.
        if (itemsInFeedBack.containsKey(feedBacks.get(position).getId())) {
            itemsInFeedBack.get(feedBacks.get(position).getId()).setAnswer(singleChoiceValue);
            answers = "";
        } else {
            itemsInFeedBack.put(feedBacks.get(position).getId(), feedBackQ);
            answers = "";
        }
        // The neighbour is rendered here and again inside feedbackResponse after answers has been
        // cleared, so the input state that stays on screen comes from that second render.
        int i = 0;
        if (nextPosition) {
            i = position + 1;
            createUserFeedBack(feedBacks.get(i), itemsInFeedBack.get(feedBacks.get(i).getId()));
        } else {
            i = position - 1;
            createUserFeedBack(feedBacks.get(i), itemsInFeedBack.get(feedBacks.get(i).getId()));
        }

        feedbackResponse(feedBacks, i);
    }

    /**
     * Used to create customer multiple feedback values (yesno, singlechoice, Rating, Multi Choice)
     *
     * @param feedBack          - FeedbackDto type customer feedback is taken
     * @param feedbackQuestions - previously given answer for this question, if any
     */
    private void createUserFeedBack(FeedBackDto feedBack, FeedbackQuestions feedbackQuestions) {

        // Types are matched as exact upper-case strings; a type matching none of the branches
        // shows no panel and leaves the previous question's input visible.
        if (feedBack.getAnswerType().equals("YESNO")) {
            // Showing the panel resets both buttons to their unpressed look before a stored answer
            // restores one of them.
            setYesorNoLayoutVisible();
            if (feedbackQuestions != null)
                if (feedbackQuestions.getAnswer() != null) {
                    // Loading the stored answer means Next keeps it even if the guest does not tap
                    // Yes or No again.
                    answers = feedbackQuestions.getAnswer();
                    if (feedbackQuestions.getAnswer().equals("Yes")) {
                        mBtnYes.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.btn_blue_corner_pressed));
                        mBtnNo.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.btn_red));
                    } else if (feedbackQuestions.getAnswer().equals("No")) {

                        mBtnYes.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.btn_green));
                        mBtnNo.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.btn_red_corner_pressed));
                    }

                }
        } else if (feedBack.getAnswerType().equals("SINGLECHOICE")) {
            setSingleChoiceLayoutVisible();

            // Radio ids run 0, 1, 2 … in choice order, so each id equals the button's index in the
            // group, which the checked-change listener relies on.
            int valuesForId = 0;
            RadioGroup question = (RadioGroup) findViewById(R.id.radiofeedback);
            // Old buttons are removed so choices from an earlier single-choice question never mix
            // with these.
            question.removeAllViews();
            if (feedbackQuestions != null)
                if (feedbackQuestions.getAnswer() != null)
                    if (!feedbackQuestions.getAnswer().isEmpty())
                        answers = feedbackQuestions.getAnswer();
            // StringUtils.split drops empty tokens, so "Good, Very good,,Bad" yields three
            // choices, and it returns null for a null choice list, which a SINGLECHOICE question
            // must therefore not have.
            String[] choices = StringUtils.split(feedBack.getAnswers(), ",");
            for (String choice : choices) {

                final RadioButton radioButton = new RadioButton(this);
                // The label gets two leading spaces for padding; normalizeSpace trims the choice
                // and collapses inner whitespace, and the listener trims the label back, so " Very
                // good" is stored as "Very good".
                radioButton.setText("  " + StringUtils.normalizeSpace(choice));
                RelativeLayout.LayoutParams rButtonParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.thirty_five_fb));
                rButtonParams.setMargins(0, 10, 0, 10);
                radioButton.setTextSize(16);
                radioButton.setCompoundDrawablePadding(0);
                radioButton.setId(valuesForId);
                valuesForId++;
                if (!answers.isEmpty()) {
                    // The stored answer is matched without regard to case. It is compared to the
                    // choice as the label shows it, without the extra spaces.
                    if (answers.equalsIgnoreCase(StringUtils.normalizeSpace(choice))) {
                        // The restored button is checked before the group listener is attached
                        // below, so restoring does not fire it; answers already holds the restored
                        // value.
                        radioButton.setChecked(true);
                    }
                }

                RelativeLayout.LayoutParams rprms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                question.addView(radioButton, rButtonParams);
                question.setLayoutParams(rprms);
            }
            question.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // When the check is cleared the id is -1, getChildAt returns null and the
                    // exception is logged, leaving answers at its previous value.
                    int id = question.getCheckedRadioButtonId();


                    try {
                        // radio button ids equal their index in the group
                        RadioButton checkedRadioButton = (RadioButton) group
                                .getChildAt(id);
                        answers = StringUtils.trim(checkedRadioButton.getText()
                                .toString());
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }

                }
            });
        } else if (feedBack.getAnswerType().equals("SINGLELINE") || feedBack.getAnswerType().equals("MULTILINE")) {
            // Single-line and multi-line questions share the one EditText; setText fires the text
            // watcher, so answers follows the restored or cleared text.
            setSingleOrMultiChoiceLayoutVisible();
            if (feedbackQuestions != null) {
                if (feedbackQuestions.getAnswer() != null) {

                    mEdtfeedBack.setText(feedbackQuestions.getAnswer());
                } else {
                    mEdtfeedBack.setText("");
                }

            } else {
                mEdtfeedBack.setText("");
            }
            // The text box is given a fixed height of 150 pixels with text anchored at the top
            // left.
            RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 150);
            mEdtfeedBack.setGravity(Gravity.TOP | Gravity.LEFT);
            mEdtfeedBack.setLayoutParams(txtParams);
        } else if (feedBack.getAnswerType().equals("RATING")) {


            // For RATING the choice field holds the number of smileys to show as a string "1" to
            // "5"; any other value calls none of these, so the panel of the previous question
            // stays.
            switch (feedBack.getAnswers()) {
                case "1":
                    setOneSmileyVisible();
                    break;
                case "2":
                    setTwoSmileyVisible();
                    break;
                case "3":
                    setThreeSmileyVisible();
                    break;
                case "4":
                    setFourSmileyVisible();
                    break;
                case "5":
                    setFiveSmileyVisible();
                    break;
            }

            // Re-colours the stored rating's smiley with the same drawable the smiley click
            // handler uses for that value, and loads the rating into answers.
            if (feedbackQuestions != null) {
                if (feedbackQuestions.getAnswer() != null) {
                    try {
                        if (!feedbackQuestions.getAnswer().isEmpty()) {
                            answers = feedbackQuestions.getAnswer();
                            switch (answers) {
                                case "1":
                                    imgPoorsmiley.setImageResource(R.drawable.normal_rating);
                                    break;
                                case "2":
                                    imgNormalsmiley.setImageResource(R.drawable.poor_rating);
                                    break;
                                case "3":
                                    imgGoodsmiley.setImageResource(R.drawable.good_rating);
                                    break;
                                case "4":
                                    imgbettersmiley.setImageResource(R.drawable.better_rating);
                                    break;
                                case "5":
                                    imgBestsmiley.setImageResource(R.drawable.best_rating);
                                    break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
            }

        } else if (feedBack.getAnswerType().equals("MULTICHOICE")) {
            // A new list per render, with the old rows cleared by setMultiChoiceLayoutVisible, so
            // selections start from the stored answer only.
            setMultiChoiceLayoutVisible();
            multiChoiceList = new ArrayList<String>();

            int valuesForId = 0;

            String[] choices = StringUtils.split(feedBack.getAnswers(), ",");
            String answer[] = null;
            if (feedbackQuestions != null) {
                if (feedbackQuestions.getAnswer() != null) {
                    if (!feedbackQuestions.getAnswer().isEmpty()) {

                        // Seeds the list with the stored selections, so Next without changes saves
                        // the same answer again.
                        answer = StringUtils.split(feedbackQuestions.getAnswer(), ",");
                        Collections.addAll(multiChoiceList, answer);

                    }
                }
            }


            for (int i = 0; i < choices.length; i++) {
                TableRow row = new TableRow(this);
                row.setId(i);
                LinearLayout.LayoutParams rparams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.thirty_five_fb));
                rparams.setMargins(0, 10, 0, 10);
                row.setPadding(0, 0, 0, 0);
                row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                row.setLayoutParams(rparams);
                row.setBackgroundResource(R.drawable.btn_back_clicked);

                final CheckBox checkBox = new CheckBox(this);
                checkBox.setId(valuesForId);
                valuesForId++;

                if (answer != null) {
                    for (String anAnswer : answer) {
                        // A box is pre-checked when its normalized label equals a stored
                        // selection, ignoring case.
                        if (StringUtils.normalizeSpace(choices[i]).equalsIgnoreCase(anAnswer)) {
                            checkBox.setChecked(true);
                        }

                    }
                }
                checkBox.setText("  " + StringUtils.normalizeSpace(choices[i]));
                checkBox.setTypeface(null, Typeface.NORMAL);
                LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.thirty_five_fb));
                cparams.setMargins(0, 10, 0, 10);
                checkBox.setTextColor(Color.parseColor("#000000"));
                checkBox.setTextSize(16);

                // Attached after the restore check so the setChecked(true) above does not add a
                // second copy of a restored label. Checking adds the trimmed label and unchecking
                // removes its first copy: with ["Food","Service"] restored, unchecking Food leaves
                // ["Service"].
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (checkBox.isChecked()) {

                            multiChoiceList.add(StringUtils.trim(checkBox.getText().toString()));

                        } else {
                            multiChoiceList.remove(StringUtils.trim(checkBox.getText().toString()));

                        }
                    }
                });

                row.addView(checkBox);
                myLayout.addView(row);
            }
        }
    }

    /**
     * -----------------------Layout Visible Methods--------------------------------
     */

    /**
     * Used to set Yes or no Layout visible
     */
    private void setYesorNoLayoutVisible() {
        // Each visibility helper shows exactly one answer panel and hides the other four; this one
        // also resets Yes and No to their unpressed drawables.
        yesNoLayout.setVisibility(View.VISIBLE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.GONE);
        mBtnYes.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_green));
        mBtnNo.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_red));
    }

    /**
     * Used to set single choice Layout visible
     */
    private void setSingleChoiceLayoutVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.VISIBLE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.GONE);
        // The single-choice panel is shown and the EditText made visible, while its text panel
        // stays hidden.
        mEdtfeedBack.setVisibility(View.VISIBLE);
    }

    /**
     * Used to set multi choice Layout visible
     */
    private void setMultiChoiceLayoutVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.GONE);
        mEdtfeedBack.setVisibility(View.VISIBLE);
        // Removes the checkbox rows of the previous multi-choice render before new rows are added.
        myLayout.removeAllViews();
    }

    /**
     * Used to set Single or multiline Layout visible
     */
    private void setSingleOrMultiChoiceLayoutVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        ratingsLayout.setVisibility(View.GONE);
        mEdtfeedBack.setVisibility(View.VISIBLE);
    }

    /**
     * Used to set One smiley image and its background Layout Visible
     */
    private void setOneSmileyVisible() {
        // The rating helpers show the first n smileys for a scale of n and set each to its grey
        // image, so no rating appears chosen until a stored answer or a tap colours one.
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.VISIBLE);
        imgPoorsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setVisibility(View.GONE);
        imgBestsmiley.setVisibility(View.GONE);
        imgGoodsmiley.setVisibility(View.GONE);
        imgNormalsmiley.setVisibility(View.GONE);
        imgPoorsmiley.setImageResource(R.drawable.poorgray_rating);

    }

    /**
     * Used to set Two Smiley images and its background Layout Visible
     */
    private void setTwoSmileyVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.VISIBLE);
        imgPoorsmiley.setVisibility(View.VISIBLE);
        imgNormalsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setVisibility(View.GONE);
        imgBestsmiley.setVisibility(View.GONE);
        imgGoodsmiley.setVisibility(View.GONE);
        imgNormalsmiley.setImageResource(R.drawable.normalgray_rating);
        imgPoorsmiley.setImageResource(R.drawable.poorgray_rating);
    }

    /**
     * Used to set Three smiley images and its background Layout Visible
     */
    private void setThreeSmileyVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.VISIBLE);
        imgNormalsmiley.setVisibility(View.VISIBLE);
        imgGoodsmiley.setVisibility(View.VISIBLE);
        imgPoorsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setVisibility(View.GONE);
        imgBestsmiley.setVisibility(View.GONE);
        imgGoodsmiley.setImageResource(R.drawable.goodgray_rating);
        imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
        imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
    }

    /**
     * Used to set Four smiley and its background Layout Visible
     */
    private void setFourSmileyVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.VISIBLE);
        imgNormalsmiley.setVisibility(View.VISIBLE);
        imgGoodsmiley.setVisibility(View.VISIBLE);
        imgPoorsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setVisibility(View.VISIBLE);
        imgBestsmiley.setVisibility(View.GONE);
        imgbettersmiley.setImageResource(R.drawable.bettergray_rating);
        imgGoodsmiley.setImageResource(R.drawable.goodgray_rating);
        imgNormalsmiley.setImageResource(R.drawable.normalgray_rating);
        imgPoorsmiley.setImageResource(R.drawable.poorgray_rating);
    }

    /**
     * Used to set Five smiley images and its background Layout Visible
     */
    private void setFiveSmileyVisible() {
        yesNoLayout.setVisibility(View.GONE);
        radioLayout.setVisibility(View.GONE);
        myLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        ratingsLayout.setVisibility(View.VISIBLE);
        imgNormalsmiley.setVisibility(View.VISIBLE);
        imgGoodsmiley.setVisibility(View.VISIBLE);
        imgPoorsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setVisibility(View.VISIBLE);
        imgBestsmiley.setVisibility(View.VISIBLE);
        imgbettersmiley.setImageResource(R.drawable.bettergray_rating);
        imgGoodsmiley.setImageResource(R.drawable.goodgray_rating);
        imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
        imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
        imgBestsmiley.setImageResource(R.drawable.bestgray_rating);
    }

    /**
     * Each smiley stores its rating as a digit string, 5 for best down to 1 for poor, colours the
     * tapped image and greys the rest; this is the string createUserFeedBack matches when
     * restoring a rating.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.best_img:

                answers = "5";
                imgBestsmiley.setImageResource(R.drawable.best_rating);
                imgbettersmiley.setImageResource(R.drawable.betterrating);
                imgGoodsmiley.setImageResource(R.drawable.goodrating_gray);
                imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
                imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
                break;
            case R.id.better_img:

                answers = "4";
                imgbettersmiley.setImageResource(R.drawable.better_rating);
                imgGoodsmiley.setImageResource(R.drawable.goodrating_gray);
                imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
                imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
                imgBestsmiley.setImageResource(R.drawable.bestrating_gray);
                break;
            case R.id.good_img:

                answers = "3";
                imgGoodsmiley.setImageResource(R.drawable.good_rating);
                imgbettersmiley.setImageResource(R.drawable.betterrating);
                imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
                imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
                imgBestsmiley.setImageResource(R.drawable.bestrating_gray);
                break;
            // A click from the view with id imageview opens the cancel-feedback dialog instead of
            // setting a rating.
            case R.id.imageview:
                disableAndEnableButton(view);
                showCancelFeedbackDialog();
                break;
            case R.id.normal_img:

                answers = "2";
                imgNormalsmiley.setImageResource(R.drawable.poor_rating);
                imgbettersmiley.setImageResource(R.drawable.betterrating);
                imgGoodsmiley.setImageResource(R.drawable.goodrating_gray);
                imgPoorsmiley.setImageResource(R.drawable.normalgray_rating);
                imgBestsmiley.setImageResource(R.drawable.bestrating_gray);
                break;
            case R.id.poor_img:

                answers = "1";
                imgPoorsmiley.setImageResource(R.drawable.normal_rating);
                imgbettersmiley.setImageResource(R.drawable.betterrating);
                imgGoodsmiley.setImageResource(R.drawable.goodrating_gray);
                imgNormalsmiley.setImageResource(R.drawable.poorgray_rating);
                imgBestsmiley.setImageResource(R.drawable.bestrating_gray);
                break;
        }
    }

    /**
     * Used to show cancel feedback dialog
     */
    private void showCancelFeedbackDialog() {
        CancelFeedbackDialogBack feedbackDialogBack = new CancelFeedbackDialogBack(this);
        feedbackDialogBack.show();

    }

    /**
     * Used to submit the feedback questions and insert in to table
     */
    protected void feedbackSubmit() {
        // Removes the badge rows before saving, so no question can be reopened once submission
        // starts.
        LinearLayout FeedBackSizeLayout = (LinearLayout) findViewById(R.id.feedBackSize);
        FeedBackSizeLayout.removeAllViews();
        LinearLayout FeedBackSizeCountLayout = (LinearLayout) findViewById(R.id.feedBackSizeCount);
        FeedBackSizeCountLayout.removeAllViews();
        setFeedback();
    }

    /**
     * Builds the customer feedback from the guest, the live session data, the table name, groupId
     * and the saved answers, inserts or updates it through GuestDetails, then shows the thank-you
     * dialog.
     */
    private void setFeedback() {

        // A NullPointerException anywhere in the block, for example with no guest extra, is logged
        // and skips both the insert and the thank-you dialog.
        try {
            feedBackBillDetails = new CustomerFeedback();


            // Guest fields are copied only when present; the contact number is converted to text
            // with String.valueOf.
            if (guest.getName() != null)
                feedBackBillDetails.setName(guest.getName());

            if (guest.getEmail() != null)
                feedBackBillDetails.setEmail(guest.getEmail());

            if (guest.getContactNumber() != null)
                feedBackBillDetails.setMobileNo(String.valueOf(guest.getContactNumber()));

            if (guest.getDeviceBillNumber() != null)
                feedBackBillDetails.setDeviceBillNumber(guest.getDeviceBillNumber());


            if (guest.getBillNetAmount() != null)
                feedBackBillDetails.setBillNetAmount(guest.getBillNetAmount());


            feedBackBillDetails.setLocationId(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getLocationId());
            feedBackBillDetails.setBranchId(captainAppContext.getLiveData
                    (FeedbackQuestionsActivity.this).getBranchId());
            feedBackBillDetails.setCustomerId(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getCustomerId());
            feedBackBillDetails.setWaiterId(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getWaiterId());
            // The waiter name is taken from the first entry of the live waiter list.
            feedBackBillDetails.setWaitername(captainAppContext.getLiveData(FeedbackQuestionsActivity.this).getWaiterList().get(0).getName());
            feedBackBillDetails.setTableName(tablename);
            feedBackBillDetails.setGroupId(groupId);
            // The questions are copied out of the map, so their order follows the HashMap's
            // iteration and not the question order on screen.
            feedBackBillDetails.setQuestions(new ArrayList<>(itemsInFeedBack.values()));
            feedBackBillDetails.setCreatedDate(new Date());
            GuestDetails.insertOrUpdateCustomerFeedback(FeedbackQuestionsActivity.this, feedBackBillDetails);
            thankyou();

        } catch (NullPointerException e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * Used to get current day in the week and return week day
     */
    private int getCurrentDay(String currentDay) {
        // Maps an upper-case English weekday name to 1 for Sunday through 7 for Saturday, the same
        // numbering as java.util.Calendar's DAY_OF_WEEK; anything else gives 0, which can match
        // only a group stored with day id 0.
        switch (currentDay) {
            case "SUNDAY":
                return 1;
            case "MONDAY":
                return 2;
            case "TUESDAY":
                return 3;
            case "WEDNESDAY":
                return 4;
            case "THURSDAY":
                return 5;
            case "FRIDAY":
                return 6;
            case "SATURDAY":
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the cancel dialog only when Utils.isBackButtonEnabled allows it; otherwise
        // the press is ignored, and since super is never called Back never closes the screen
        // directly.
        if (Utils.isBackButtonEnabled(FeedbackQuestionsActivity.this))
            showFeedbackQuestionsDialog();
    }

    /**
     * Used to go landingActivity
     */
    private void noFeedback() {
        // Opens the landing screen and finishes this one, so Back from the landing screen does not
        // return to an empty questionnaire.
        startActivity(new Intent(this, LandingActivity.class));
        finish();

    }

    /**
     * Feedback thank dialog
     */
    private void thankyou() {
        // Shown after a submission has been written.
        FeedbackThanksDialog feedbackThanksDialog = new FeedbackThanksDialog(this);
        feedbackThanksDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each register paired with an
        // unregister across every pause and resume.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
