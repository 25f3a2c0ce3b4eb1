/*
 * Displays hotline contact details whose mail address and phone number respond to taps.
 * setClickable attaches this view as the click listener of both text views. onClick tells the two
 * apart by identity: the mail field opens a send-mail chooser through IntentHelper, and the phone
 * field opens the dialer.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.helpers.IntentHelper;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.News;

public class HotLineInfoView extends BaseElementView {

    @BindView(R.id.hot_line_phone)
    TextView _hotPhone;

    @BindView(R.id.hot_line_mail)
    TextView _hotMail;

    public HotLineInfoView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public HotLineInfoView(Context context, ViewGroup parent, News news, IElementViewClick clickInterface) {
        super(context, parent, null, news, clickInterface);
    }

    public HotLineInfoView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
    }

    public HotLineInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotLineInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitalize(Context context, ViewGroup parent){
        super.onInitalize(context, parent);
    }

    @Override
    public void setClickable(boolean enabled) {
        super.setClickable(enabled);

        // The listeners are attached whatever the value of enabled, so even a call with false
        // makes both fields respond.
        _hotMail.setOnClickListener(this);
        _hotPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so taps on any other view do nothing.
        if(v == _hotMail){
            IntentHelper.ActionSendMail(getContext(), "", "","Wybierz aplikację", "hotline@newsroom.example");
        }else if(v == _hotPhone){
            // ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
            // permission is involved.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+00 000 000 000"));
            getContext().startActivity(phoneIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hot_line_info;
    }
}
