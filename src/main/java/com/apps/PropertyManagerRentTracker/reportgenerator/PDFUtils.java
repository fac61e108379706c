/*
 * Renders a list of Android views into a PDF written to a content Uri, one view per 595x842-point
 * page. A single shared instance keeps the pending view queue, the open PdfDocument, the target
 * Uri and a page counter between calls. createPdfFromViews stores the listener and calls
 * onInitialize, which fills the queue. onCreateNewPage takes the next view, and createSinglePage
 * scales it, then draws it on a later frame of the view's message queue before calling onSuccess.
 * onSuccess either starts the next page or calls onFinish, which writes and closes the document
 * and notifies the listener, so createPdfFromViews returns before the PDF exists.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.PropertyManagerRentTracker.R;
import com.apps.PropertyManagerRentTracker.reportgenerator.Object.ScaleHelper;
import com.apps.PropertyManagerRentTracker.reportgenerator.views.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PDFUtils implements PDFExecutionListener {

    private static final String TAG = "PDFUtils";

    /**
     * Views still waiting to be drawn. onInitialize fills it, and onCreateNewPage takes one view
     * from it per page.
     */
    private Queue<View> mViews;
    private Context mContext;
    /**
     * Created once by getInstance; the Context from the first call is used for every later run.
     */
    private static PDFUtils mInstance;
    private PdfDocument document;
    private Uri mUriToWritePDF;
    /**
     * Page size in PDF points (1/72 inch). The width also sets the scale factor in
     * createSinglePage.
     */
    private int mPageWidthPt = 595; //A4 595x842
    private int mPageHeightPt = 842;
    /**
     * Number given to the next page. It starts at 0 and is only ever incremented, in
     * onCreateNewPage.
     */
    private int mPageNumber;
    /**
     * Height-to-width ratio of the page: 842 / 595 ≈ 1.415.
     */
    public float mRatio = (float) mPageHeightPt/mPageWidthPt;


    private PDFCreationListener mPdfCreationListener;
    private PDFExecutionListener mPdfExecutionListener;

    private final int ORIGINAL_FONT_SIZE = 0;
    private final int SCALED_FONT_SIZE = 1;

    private PDFUtils(Context context) {
        this.mContext = context;

    }


    /**
     * Returns the one shared instance; once it exists, the context argument of later calls is
     * ignored.
     */
    public static PDFUtils getInstance(Context context) {
        if(mInstance == null) {
            synchronized (PDFUtils.class) {
                if(mInstance == null) {
                    mInstance = new PDFUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The listener is replaced only when a non-null one is passed, so passing null keeps any
     * earlier listener. Generation then starts through onInitialize.
     */
    public void createPdfFromViews(List<View> views, Uri uri, PDFCreationListener pdfCreationListener) {


        if (pdfCreationListener != null && pdfCreationListener instanceof PDFCreationListener) {
            mPdfCreationListener = pdfCreationListener;
        }
        onInitialize(views, uri);


    }
/**
 * Draws a single view into a new page of the PDF; the next page is started from onSuccess
 * */
    private void createSinglePage(PdfDocument pdf, final View view, int pageNumber) {
        // The PdfDocument can hold only one started page at a time. This page stays open until
        // updateLayoutForPDF finishes it inside the posted runnable, and the next page is started
        // only afterwards, through onSuccess.
        final PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mPageWidthPt, mPageHeightPt, pageNumber).create();

        PdfDocument.Page page = pdf.startPage(pageInfo);

        // save view size and position to restore them afterwards
        final int actualHeight = view.getMeasuredHeight();
        final int actualWidth = view.getMeasuredWidth();
        final int actualLeft = view.getLeft();
        final int actualTop = view.getTop();
        final int actualRight = view.getRight();
        final int actualBottom = view.getBottom();

        // scale view to the page width
        float scale = (float) mPageWidthPt / (float)view.getMeasuredWidth();
        Log.d(TAG, "createSinglePage: "+view.getMeasuredWidth()+"  "+mPageWidthPt);

        // The view must already be measured with a non-zero width. Example: a view measured 1080
        // px wide gives scale = 595 / 1080 ≈ 0.551.
        final ScaleHelper scaleHelper = new ScaleHelper(view, scale);
        scaleHelper.scale();

        // draw on the next frame so that the scaled layout is applied first
        Log.d(TAG, "run: before");
        // The draw runs on a later pass of the view's message queue, after scaleHelper.scale() has
        // been called and a layout pass can take effect.
        view.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: after");
                updateLayoutForPDF(page, view, View.MeasureSpec.makeMeasureSpec(mPageWidthPt,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mPageHeightPt,
                        View.MeasureSpec.EXACTLY));

                // scaleHelper.invalidate() is called only after the page has been drawn and
                // finished. The second post moves the restore and the next page to a later frame.
                scaleHelper.invalidate();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The saved size and bounds are restored before onSuccess moves on, so the
                        // view returns to its own on-screen layout.
                        resetLayoutToActualMeasure(view, actualWidth, actualHeight, actualLeft, actualTop, actualRight, actualBottom);
                        onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Re-measures with EXACTLY specs at the saved size and lays the view out at its saved bounds.
     * If a page_container LinearLayout exists inside the view, its params are replaced with
     * MATCH_PARENT FrameLayout params.
     */
    private void resetLayoutToActualMeasure(View view, int actualWidth, int actualHeight, int actualLeft, int actualTop, int actualRight, int actualBottom) {
        view.measure(View.MeasureSpec.makeMeasureSpec(actualWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.EXACTLY));
        view.layout(actualLeft, actualTop, actualRight, actualBottom);

        LinearLayout pageContainer = view.findViewById(R.id.page_container);
        if (pageContainer != null) {
            pageContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Forces the view to exactly 595 x 842 at origin 0,0, so its drawing lines up with the page
     * canvas. The page passed in must be the one currently started on document, because it is
     * finished right after drawing.
     */
    private void updateLayoutForPDF(PdfDocument.Page page, View view, int widthMeasureSpec, int heightMeasureSpec) {
        // measure the view with the page measure specs
        view.measure(widthMeasureSpec, heightMeasureSpec);

        // layout the pdf view with the matched sizes
        view.layout(0, 0, mPageWidthPt, mPageHeightPt);

        //Draw view into PDF page
        view.draw(page.getCanvas());

        // finish page
        document.finishPage(page);
    }


    private void updateScaleSize(View view, float scale, int state) {
        ViewGroup pageLayoutGroup = view.findViewById(R.id.page_container);
        int layoutCount = pageLayoutGroup.getChildCount();
        ViewGroup.MarginLayoutParams lpbaseMargin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ViewGroup.MarginLayoutParams lpMargin = (ViewGroup.MarginLayoutParams) pageLayoutGroup.getLayoutParams();
        if (state == SCALED_FONT_SIZE) {
            lpbaseMargin.leftMargin = (int) (lpbaseMargin.leftMargin * scale);
            lpbaseMargin.topMargin = (int) (lpbaseMargin.topMargin * scale);
            lpbaseMargin.rightMargin = (int) (lpbaseMargin.rightMargin * scale);
            lpbaseMargin.bottomMargin = (int) (lpbaseMargin.bottomMargin * scale);
            view.setPadding((int) (view.getPaddingLeft() * scale),
                    (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale),
                    (int) (view.getPaddingBottom() * scale));

            lpMargin.leftMargin = (int) (lpMargin.leftMargin * scale);
            lpMargin.topMargin = (int) (lpMargin.topMargin * scale);
            lpMargin.rightMargin = (int) (lpMargin.rightMargin * scale);
            lpMargin.bottomMargin = (int) (lpMargin.bottomMargin * scale);
            pageLayoutGroup.setPadding((int) (pageLayoutGroup.getPaddingLeft() * scale),
                    (int) (pageLayoutGroup.getPaddingTop() * scale),
                    (int) (pageLayoutGroup.getPaddingRight() * scale),
                    (int) (pageLayoutGroup.getPaddingBottom() * scale));

        } else {
            lpbaseMargin.leftMargin = (int) (lpbaseMargin.leftMargin / scale);
            lpbaseMargin.topMargin = (int) (lpbaseMargin.topMargin / scale);
            lpbaseMargin.rightMargin = (int) (lpbaseMargin.rightMargin / scale);
            lpbaseMargin.bottomMargin = (int) (lpbaseMargin.bottomMargin / scale);
            view.setPadding((int) (view.getPaddingLeft() / scale),
                    (int) (view.getPaddingTop() / scale),
                    (int) (view.getPaddingRight() / scale),
                    (int) (view.getPaddingBottom() / scale));

            lpMargin.leftMargin = (int) (lpMargin.leftMargin / scale);
            lpMargin.topMargin = (int) (lpMargin.topMargin / scale);
            lpMargin.rightMargin = (int) (lpMargin.rightMargin / scale);
            lpMargin.bottomMargin = (int) (lpMargin.bottomMargin / scale);
            pageLayoutGroup.setPadding((int) (pageLayoutGroup.getPaddingLeft() / scale),
                    (int) (pageLayoutGroup.getPaddingTop() / scale),
                    (int) (pageLayoutGroup.getPaddingRight() / scale),
                    (int) (pageLayoutGroup.getPaddingBottom() / scale));

        }

        view.setLayoutParams(lpbaseMargin);
        pageLayoutGroup.setLayoutParams(lpMargin);
        for (int j = 0; j < layoutCount; j++) {
            View v = pageLayoutGroup.getChildAt(j);
            if (v instanceof TextView) {
                float changeSize;
                if (state == SCALED_FONT_SIZE) {
                    changeSize = ((TextView) v).getTextSize() * scale;
                } else {
                    changeSize = ((TextView) v).getTextSize() / scale;
                }
                ((TextView) v).setTextSize(Converter.pxToSp(changeSize));
            }
        }

    }

    private float getDeviceDPI() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        float density = metrics.density * 160;
        Log.d(TAG, "getDeviceDPI: " + density);

        int densityDpi = (int) (metrics.density * 160f);

        return densityDpi;
    }

    private OutputStream getOutputStream() {
        String targetPdf = mContext.getFilesDir().getAbsolutePath()
                + File.separator + "test.pdf";
        File filePath = new File(targetPdf);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return outputStream;
    }

    @Override
    public void onInitialize(List<View> views, Uri uri) {
        // Null or empty input still calls onComplete, so a waiting caller is released even though
        // no PDF is written.
        if (views == null) {
            Log.d(TAG, "views is null");
            if (mPdfCreationListener != null) {
                mPdfCreationListener.onComplete();
            }
            return;
        }

        if (views.size() == 0) {
            Log.d(TAG, "views size is empty");
            if (mPdfCreationListener != null) {
                mPdfCreationListener.onComplete();
            }
            return;
        }

        // The caller's list is copied into a new queue, so later changes to that list do not
        // affect this run. Each run also gets a fresh document.
        mViews = new LinkedList<>();
        mViews.addAll(views);
        document = new PdfDocument();
        mUriToWritePDF = uri;

        onCreateNewPage();

    }

    @Override
    public void onCreateNewPage() {
        // These guards return without calling onComplete or onFinish, so generation simply stops.
        if (document == null) {
            Log.d(TAG, "document is null");
            return;
        }

        if (mViews == null) {
            Log.d(TAG, "Queue is null");
            return;
        }

        if (mViews.isEmpty()) {
            Log.d(TAG, "Queue is empty");
            return;
        }


        // poll takes the head of the queue, so pages follow the list order. The current
        // mPageNumber is passed and then incremented.
        createSinglePage(document, mViews.poll(), mPageNumber++);
    }

    @Override
    public void onSuccess() {
        if (mViews == null) {
            Log.d(TAG, "Stack is null");
            return;
        }
        // An empty queue here means the last page has been finished, so the document is written
        // out.
        if (mViews.isEmpty()) {
            Log.d(TAG, "Queue is empty");
            onFinish();
            return;
        }
        onCreateNewPage();
    }

    @Override
    public void onFinish() {

        if (document == null) {
            Log.d(TAG, "Document is null");
            return;
        }
        // Without a Uri the method returns before writing, closing the document or notifying the
        // listener.
        if (mUriToWritePDF == null) {
            Log.d(TAG, "Uri is null");
            return;
        }

        // try-with-resources closes the stream before document.close runs. On an IOException the
        // method returns early, so the document stays open and onComplete is not called.
        try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(mUriToWritePDF)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Error on writing to pdf");
            return;
        }

        document.close();


        if (mPdfCreationListener != null) {

            mPdfCreationListener.onComplete();
        }

    }
}
