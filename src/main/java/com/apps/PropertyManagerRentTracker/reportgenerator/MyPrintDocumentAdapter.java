/*
 * Hands an existing file to the Android print framework as a finished document. The framework
 * calls onLayout first, which reports one document-type content named after the file path. It then
 * calls onWrite, which copies the file's bytes unchanged into the descriptor the framework
 * supplies. The only state the two callbacks share is the path given at construction.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

import android.app.Activity;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyPrintDocumentAdapter extends PrintDocumentAdapter {

    private Activity mActivity;
    /**
     * Path that onLayout names the job after and onWrite reads. The bytes are copied without
     * conversion, so the file must already be in a form the print framework accepts, such as PDF.
     */
    private String filepath;


    public MyPrintDocumentAdapter(Activity activity, String filepath){
        this.mActivity = activity;
        this.filepath = filepath;
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle bundle) {

        // A cancelled layout must be reported only through onLayoutCancelled, hence the early
        // return.
        if (cancellationSignal.isCanceled()){
            callback.onLayoutCancelled();
            return;
        }
        // The page count is left unset, so the framework learns it from the written file; passing
        // true to onLayoutFinished reports the layout as changed.
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(filepath)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();

        //Content layout reflow complete
        callback.onLayoutFinished(pdi,true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        InputStream input = null;
        OutputStream output = null;

        try {

            // A missing or unreadable path throws here and is reported through onWriteFailed, so
            // the framework is not left waiting for a result.
            input = new FileInputStream(filepath);
            output = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

            // Bytes are copied in 1 KB chunks until read returns -1 at end of file. The requested
            // pageRanges are not consulted, and ALL_PAGES is reported after the whole file is
            // copied.
            byte[] buf = new byte[1024];
            int byteSread;

            while((byteSread = input.read(buf))>0) {
                output.write(buf, 0, byteSread);
            }

            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee){
            ee.printStackTrace();
            writeResultCallback.onWriteFailed(ee.toString());
        } catch (Exception e) {
            e.printStackTrace();
            writeResultCallback.onWriteFailed(e.toString());
        } finally {
            // Both streams are closed on success and on failure; a close error is only logged,
            // because the callback has already been sent.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }


    }
}
