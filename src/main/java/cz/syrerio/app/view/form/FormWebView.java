/*
 * Shows HTML content inside a form. setContent keeps the raw content as the view's name, then
 * ContentParser turns it into themed HTML. That HTML is loaded with a base URL pointing at the
 * app's files directory, so relative links resolve to local files. It adds nothing to the form
 * text, is never empty and has nothing to reset.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.webkit.WebView;

import cz.syrerio.app.R;
import cz.syrerio.app.parser.ContentParser;
import cz.syrerio.app.service.model.Theme;

public class FormWebView extends BaseFormFrameLayoutView {

    private WebView mWebView;
    private String mName;

    /**
     * Set only by the two-argument constructor; without it, setContent loads nothing.
     */
    private Theme mTheme;

    public FormWebView(Context context) {
        super(context, false);

        init(context);
    }

    public FormWebView(Context context, Theme theme) {
        super(context, false);
        this.mTheme = theme;

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.form_webview, this);
        setPadding((int) context.getResources().getDimension(R.dimen.form_webview_padding_start), (int) context.getResources().getDimension(R.dimen.form_webview_padding_top), (int) context.getResources().getDimension(R.dimen.form_webview_padding_end), (int) context.getResources().getDimension(R.dimen.form_webview_padding_bottom));

        mWebView = findViewById(R.id.form_webview);
    }

    public void setContent(String content) {
        this.mName = content;

        setWebView(mWebView, content);
    }

    private void setWebView(WebView webView, String content) {
        // Lets pages load files from app storage through the file base URL. Scripts running from
        // file URLs may not read other file URLs or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Null content hides the web view completely.
        if (content == null) {
            webView.setVisibility(GONE);
        } else {
            if (mTheme != null) {
                ContentParser parser = new ContentParser(mTheme, content);
                String html = parser.parse();

                String filePrefix;

                if (getContext() != null) {
                    // The trailing slash lets a relative path such as "img/a.png" resolve inside
                    // the files directory.
                    filePrefix = "file://" + getContext().getFilesDir().getAbsolutePath() + "/";
                } else {
                    filePrefix = null;
                }

                webView.loadDataWithBaseURL(filePrefix, html, "text/html", "utf-8", "");
            }
        }
    }

    @Override
    public String getFormText() {
        return "";
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so embedded content never counts as a missing answer.
        return false;
    }

    @Override
    public void reset() {
    }
}
