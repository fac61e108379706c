/*
 * Lays out report content (headers, tables, spacing and company blocks) as a vertical stack of
 * fixed-ratio pages inside a scroll view, moving content onto new pages when the current one fills
 * up. The addContent overloads only queue items. construct() starts draining the queue, and each
 * item's drawing ends by calling onEachDrawComplete, which polls the next item, so items are drawn
 * strictly one at a time. Drawing work is posted to the current page container so that heights are
 * read after layout. The progress dialog shown at construction is dismissed once the queue is
 * empty. The current page (page, pageContainer) and the table in progress (tableLayoutView,
 * rowViewPosition) are shared state that addPage and addTableContent replace as pages fill.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.apps.PropertyManagerRentTracker.R;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Column;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Company;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Header;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Row;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Spacing;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.Table;
import com.apps.PropertyManagerRentTracker.reportgenerator.OnDrawListener;
import com.apps.PropertyManagerRentTracker.reportgenerator.PDFUtils;
import com.shopgun.android.zoomlayout.ZoomLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class PDFView extends ScrollView implements OnDrawListener {
    private static final String TAG = "PDFView";
    private Context mContext;
    private LinearLayout container;
    private OnDrawListener mOnDrawListener;
    /**
     * Items in the order addContent was called; only the four addContent overloads can add to it.
     */
    private Queue<Object> queue;
    /**
     * A page is added here only when the runnable posted by addPage runs, not when addPage is
     * called.
     */
    private ArrayList<View> mPages;
    private ZoomLayout page;
    /**
     * The newest page's content area; every add*Content method draws into whatever this holds when
     * its runnable runs.
     */
    private LinearLayout pageContainer;
    private Dialog mProgressDialog;

    /**
     * Count of rows in tableLayoutView, used as the index for removing the last row when it
     * overflows.
     */
    private int rowViewPosition = 0;

    /**
     * The table being filled on the current page; it is reset to null when a table finishes, so
     * the next table inflates a fresh one.
     */
    private TableLayout tableLayoutView;


    public PDFView(Context context) {
        super(context);
        init(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The container must exist before addPage, because addPage's posted runnable reads the
     * container's width.
     */
    private void init(Context context, AttributeSet attrs) {
        queue = new LinkedList<>();
        mContext = context;
        mPages = new ArrayList<>();
        // The view listens to itself, so every draw callback goes back into this class.
        mOnDrawListener = this;
        // The dialog stays up and cannot be cancelled until onAllDrawComplete dismisses it.
        showDialog();
        addView(getContainer());
        addPage();
    }

    private void showDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mContext, R.style.MyCustomTheme);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_progress, null);
        builder.setView(view);
        mProgressDialog = builder.create();
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }

    public ArrayList<View> getPages() {
        return mPages;
    }

    public void addContent(final Header header) {
        queue.add(header);
    }

    /**
     * Handles three cases: the header fits on the current page; the page has almost no room left,
     * so the header is retried on a new page; or the title is split, with the part that fits drawn
     * here and the rest drawn on a new page.
     */
    public void addHeaderContent(final Header header) {
        // recursive function to spread across pages
        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                TextView headerView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pdf_header, null);
                header.setProperty(headerView);
                headerView.setText(header.getTitle());
                // Height of one line of text, taken from the font metrics (bottom minus top).
                int textHeight = (int) (headerView.getPaint().getFontMetrics().bottom - headerView.getPaint().getFontMetrics().top);
                int availableSpace = getAvailableHeight();
                // Four line heights are held back from the free space. For example, 400 px free
                // and 20 px lines leave a limit of 320 px.
                int textHeightWithLimit = availableSpace - textHeight * 4;//to keep margin
                int requiredHeight = getRequiredHeight(headerView);
                // Fraction of the needed height that fits. With a limit of 320 px and 640 px
                // required, div is 0.5.
                float div = (float) textHeightWithLimit / requiredHeight;
                //this condition deals only with height, not boundaries
                Log.d(TAG, "run: height " + textHeightWithLimit + "  " + requiredHeight);
                if (textHeightWithLimit > requiredHeight) {
                    pageContainer.addView(headerView);
                    mOnDrawListener.onEachDrawComplete();
                } else if (textHeightWithLimit <= textHeight * 4) {
                    addPage();
                    addHeaderContent(header);
                } else {
                    String textx = header.getTitle();
                    Log.d(TAG, "run: length : " + textx.length() + "  " + div);
                    // Splits by character count in proportion to div, not at word boundaries. A
                    // 40-character title with div 0.5 puts characters 0 to 19 on this page. Here 0
                    // < div <= 1, so both substring indices are within the title.
                    String text1 = textx.substring(0, (int) ((textx.length()) * div));
                    String text2 = textx.substring((int) ((textx.length()) * div));
                    Log.d(TAG, "run: " + textHeight);
                    Log.d(TAG, "run: " + textHeightWithLimit);
                    Log.d(TAG, "run: " + requiredHeight);
                    Log.d(TAG, "run: " + div);
                    Log.d(TAG, "run: " + textx.length() * div);
                    Log.d(TAG, "run: text1: " + text1);
                    Log.d(TAG, "run: text2: " + text2);
                    TextView headerView1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pdf_header, null);
                    header.setProperty(headerView1);
                    headerView1.setText(text1);
                    pageContainer.addView(headerView1);

                    Log.d(TAG, "run: INSTANCE OF " + pageContainer.getChildAt(0).getClass());
                    addPage();
                    // The remainder is a new Header that has only its title set.
                    Header header1 = new Header();
                    header1.setTitle(text2);
                    // The retry is posted on the new pageContainer after addPage has posted the
                    // runnable that attaches it.
                    addHeaderContent(header1);
                }
            }
        });

    }

    /**
     * Works out the page height minus the summed child heights, vertical padding, margins and a 10
     * dp allowance. The result goes negative once the content overflows. For example, 1000 - (700
     * + 80 + 0 + 20) = 200 px.
     */
    private int getAvailableHeight() {
        int childCount = pageContainer.getChildCount();
        int availableHeight;
        int paddingVertical = pageContainer.getPaddingTop() + pageContainer.getPaddingBottom();
        // The margins here are the zero margins set in addPage.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) pageContainer.getLayoutParams();
        int margin = layoutParams.topMargin + layoutParams.bottomMargin;
        int extra=Converter.dpToPx(10);

        int occupiedHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = pageContainer.getChildAt(i);
            occupiedHeight += child.getHeight();
        }

        Log.d(TAG, "getAvailableHeight: " + pageContainer.getHeight() + "  " + occupiedHeight + " " + paddingVertical + " " + margin);
        availableHeight = pageContainer.getHeight() - (occupiedHeight + paddingVertical + margin + extra);
        return availableHeight;
    }

    /**
     * Measures with the page width as an upper bound and no height limit, so the text wraps as it
     * would on the page even before it is attached.
     */
    private int getRequiredHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(pageContainer.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int requiredHeight = view.getMeasuredHeight();
        return requiredHeight;
    }

    public void addContent(final Table table) {
        queue.add(table);
    }

    /**
     * Position -1 draws the header row, and 0 to size-1 draw data rows. Each row is added and
     * checked after layout. A row that overflows is removed, and the table continues from that
     * same position in a new table on a new page. The header row is drawn only on the first page.
     */
    private void addTableContent(final Table table, final int position) {
        // An empty data list ends the table here. If the table has a header, this happens right
        // after the header row is drawn at -1.
        if (position == table.getData().size()) {
            tableLayoutView = null;
            mOnDrawListener.onEachDrawComplete();
            return;
        }

        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                //empty table
                //add table
                //add header
                //add data
                if (position <= 0) {
                    if (tableLayoutView == null) {
                        tableLayoutView = (TableLayout) LayoutInflater.from(mContext).inflate(R.layout.pdf_table_layout, pageContainer, false);
                        rowViewPosition = 0;
                    }
                }
                if (position == -1) {
                    createRow(table.getHeader(), tableLayoutView);
                    ++rowViewPosition;
                } else if (position >= 0) {
                    createRow(table.getData().get(position), tableLayoutView);
                    ++rowViewPosition;
                }
                // The table is attached to the page together with its first row. On later pages it
                // is attached at the page break instead, so getParent guards against adding it
                // twice.
                if (position == -1 || (position == 0 && table.getHeader().getColumns().size() == 0)) {
                    if (tableLayoutView.getParent() == null) {
                        pageContainer.addView(tableLayoutView);
                    }
                }
                // Posted a second time so the height is read after the newly added row has been
                // laid out.
                pageContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = getAvailableHeight();
                        // The row fits, or stands alone on its page, where a fresh page has no more
                        // room, so go on to the next one. Otherwise the row is removed and retried at
                        // the same position on a fresh page.
                        if (height > 0 || (rowViewPosition == 1 && pageContainer.getChildCount() == 1)) {
                            addTableContent(table, position + 1);
                        } else {
                            // the row does not fit: remove it and continue the table on a new page
                            tableLayoutView.removeViewAt(--rowViewPosition);
                            rowViewPosition = 0;
                            addPage();
                            // On a new page the table is attached right away, because the retried
                            // position is at least 0 and the attach step above will not run.
                            tableLayoutView = (TableLayout) LayoutInflater.from(mContext).inflate(R.layout.pdf_table_layout, pageContainer, false);
                            pageContainer.addView(tableLayoutView);
                            addTableContent(table, position);
                        }
                    }
                });

            }
        });


    }

    public void addContent(final Spacing spacing) {
        queue.add(spacing);
    }

    public void addContent(final Company company) {
        queue.add(company);
    }

    /**
     * Builds a centered horizontal row with an optional logo and an optional description. An empty
     * image or description string leaves that part out.
     */
    public void addCompanyContent(final Company company) {
        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout companyViewContainer = new LinearLayout(mContext);
                companyViewContainer.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                companyViewContainer.setOrientation(LinearLayout.HORIZONTAL);
                companyViewContainer.setGravity(Gravity.CENTER);

                if (!company.getImage().isEmpty()) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams imageParams =
                            new LinearLayout.LayoutParams(Converter.dpToPx(40), Converter.dpToPx(50));
                    // This margin is in raw pixels, while the image size is converted from dp.
                    imageParams.rightMargin = 30;
                    imageView.setLayoutParams(imageParams);
                    // If the bytes do not decode to an image the bitmap is null, and the empty
                    // ImageView still takes its 40x50 dp space.
                    Bitmap imageBitmap = decodeBase64(company.getImage());

                    if (imageBitmap != null) {
                        imageView.setImageBitmap(imageBitmap);
                    }
                    companyViewContainer.addView(imageView);
                }

                if (!company.getDescription().isEmpty()) {
                    TextView companyNameView = new TextView(mContext);
                    companyNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    companyNameView.setTextSize(8);
                    companyNameView.setTextColor(mContext.getResources().getColor(R.color.black));
                    companyNameView.setText(company.getDescription());
                    companyNameView.setGravity(Gravity.CENTER);
                    companyViewContainer.addView(companyNameView);
                }
                pageContainer.addView(companyViewContainer);
                mOnDrawListener.onEachDrawComplete();
            }
        });
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a supported image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public void addSpacingContent(final Spacing spacing) {
        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                View row = LayoutInflater.from(mContext).inflate(R.layout.pdf_spacing, pageContainer, false);
                ViewGroup.LayoutParams params = row.getLayoutParams();
                // The spacing height is used directly as pixels.
                params.height = spacing.height;
                row.setLayoutParams(params);
                pageContainer.addView(row);
                mOnDrawListener.onEachDrawComplete();
            }
        });
    }

    /**
     * A row without columns adds nothing; this case is for a header that exists only to wrap the
     * table body.
     */
    private void createRow(Row rowData, TableLayout tableLayout) {
        //in case header is empty because header was only created for single purpose to make body wrapped inside a header
        if (rowData.getColumns().size() == 0) {
            return;
        }
        TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.pdf_table_row, tableLayout, false);
        for (int i = 0; i < rowData.getColumns().size(); i++) {
            Column column = rowData.getColumns().get(i);
            createColumn(column, row);
        }
        tableLayout.addView(row);
    }

    private void createColumn(Column column, TableRow tableRow) {
        TextView columnView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pdf_table_column, tableRow, false);
        LinearLayout.LayoutParams columnParams = (LinearLayout.LayoutParams) columnView.getLayoutParams();
        // Weights share the row width in proportion to each column's width value.
        columnParams.weight = column.getWidth();
        columnView.setText(column.getData());
        // Runs after setText, so the column's properties can override the layout defaults and the
        // text styling.
        column.setProperty(columnView);
        tableRow.addView(columnView);
    }


    /**
     * pageContainer is replaced at once, so later posts target the new page. Sizing and attaching
     * are deferred to a posted runnable because the container has no width before layout. Page
     * height is width times the ratio from PDFUtils; for example, (1000 - 2*20) * 1.414 gives 1357
     * px.
     */
    public void addPage() {
        page = new ZoomLayout(mContext);
        page.setId(View.generateViewId());
        pageContainer = new LinearLayout(mContext);
        // Every page's content area has the same id, while each page gets a unique generated id.
        pageContainer.setId(R.id.page_container);

        post(new Runnable() {
            @Override
            public void run() {
                int margin = Converter.dpToPx(8);
                int padding = Converter.dpToPx(20);
                int pageWidth = container.getWidth() - (margin * 2);
                int pageHeight = (int) (pageWidth * PDFUtils.getInstance(mContext).mRatio);
                ViewGroup.MarginLayoutParams pageParams = new MarginLayoutParams(pageWidth, pageHeight);
                pageParams.leftMargin = margin;
                pageParams.topMargin = margin;
                pageParams.rightMargin = margin;
                pageParams.bottomMargin = margin;

                page.setLayoutParams(pageParams);
                page.setForegroundGravity(Gravity.CENTER);
                container.addView(page);
                mPages.add(page);

                ViewGroup.MarginLayoutParams pageChildparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                pageChildparams.setMargins(0, 0, 0, 0);
                pageContainer.setLayoutParams(pageChildparams);
                pageContainer.setOrientation(LinearLayout.VERTICAL);
                pageContainer.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                pageContainer.setPadding(padding, padding, padding, padding);
                page.addView(pageContainer);
            }
        });

    }

    /**
     * Adds an unstyled TextView straight to the current page, outside the queue and without any
     * height check.
     */
    public void addHeader(Context context, String header) {
        TextView textView = new TextView(context);
        textView.setText(header);
        pageContainer.addView(textView);
    }

    /**
     * Vertical column that stacks all the pages, with 24 dp of padding above the first one.
     */
    private LinearLayout getContainer() {
        container = new LinearLayout(mContext);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setId(R.id.container);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
        int leftPadding = 0;
        int topPadding = Converter.dpToPx(24);
        int rightPadding = 0;
        int bottomPadding = 0;
        container.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        return container;
    }

    /**
     * Call this after all the addContent calls; items queued after drawing has finished are not
     * drawn.
     */
    public void construct() {
        mOnDrawListener.onDrawStart();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * An empty queue finishes at once and dismisses the dialog; otherwise onEachDrawComplete polls
     * the first item.
     */
    @Override
    public void onDrawStart() {
        if (queue.isEmpty()) {
            mOnDrawListener.onAllDrawComplete();
        } else {
            mOnDrawListener.onEachDrawComplete();
        }
    }

    /**
     * Each add*Content method ends by calling this again, which chains the queued items. A table
     * starts at -1 when its header has columns and at 0 otherwise.
     */
    @Override
    public void onEachDrawComplete() {
        if (!queue.isEmpty()) {
            Object queueObject = queue.poll();
            if (queueObject instanceof Header) {
                Header header = (Header) queueObject;
                Log.d(TAG, "onEachDrawComplete: this is header " + header.getTitle());
                addHeaderContent(header);
            } else if (queueObject instanceof Spacing) {
                Log.d(TAG, "onEachDrawComplete: this is spacing");
                Spacing spacing = (Spacing) queueObject;
                addSpacingContent(spacing);
            } else if (queueObject instanceof Table) {
                Log.d(TAG, "onEachDrawComplete: this is table");
                Table table = (Table) queueObject;
                if (table.getHeader().getColumns().size() == 0) {
                    addTableContent(table, 0);
                } else {
                    addTableContent(table, -1);
                }

            } else if (queueObject instanceof Company) {
                final Company company = (Company) queueObject;
                addCompanyContent(company);
            }
        } else {
            mOnDrawListener.onAllDrawComplete();
        }
    }

    @Override
    public void onAllDrawComplete() {
        // The Handler uses the calling thread's looper and dismisses the dialog 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        }, 200);
    }
}
