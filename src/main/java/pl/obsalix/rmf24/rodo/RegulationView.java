package pl.obsalix.rmf24.rodo;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.helpers.IntentHelper;

/**
 * Row widget for one Regulation: a checkbox bound to its confirmStatus and an underlined name that
 * opens a dialog with the description and an optional link. The checkbox and the model stay in
 * step both ways. Checking the box writes confirmStatus through onCheckedChanged, and the dialog's
 * accept and reject buttons set both. Owners read isApproved, call approve to tick the box, or
 * call mark to show the name in red.
 */
public class RegulationView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.regulation_checkBox)
    CheckBox _check;

    @BindView(R.id.regulation_textView)
    TextView _text;

    private Regulation _regulation;

    public RegulationView(Context context, Regulation regulation) {
        super(context);
        onInitalize(context, regulation);
    }

    public RegulationView(Context context, AttributeSet attrs, Regulation regulation) {
        super(context, attrs);
        onInitalize(context, regulation);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, or the bound ids are not
     * found.
     */
    protected void onInitalize(Context context, Regulation regulation) {
        _regulation = regulation;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_regulation, this, true);

        ButterKnife.bind(this);
        _text.setText(regulation.name);
        _text.setOnClickListener(this);
        _text.setPaintFlags(_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Set before the listener is attached, so loading the initial state does not pass through
        // onCheckedChanged.
        _check.setChecked(_regulation.confirmStatus);
        _check.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        showRegulation();
    }

    public void showRegulation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_regulation, null);

        TextView description = dialogView.findViewById(R.id.regulation_content);
        TextView title = dialogView.findViewById(R.id.regulation_title);
        TextView link = dialogView.findViewById(R.id.regulation_link);
        // The link copies the row text's paint flags and adds underline.
        link.setPaintFlags(_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        description.setText(_regulation.description);
        title.setText(_regulation.name);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.goToInternetAddress(getContext(), _regulation.url);
                // OPEN LINK
            }
        });
        // With an empty or null url the link is hidden; otherwise url_name serves as its label.
        if (TextUtils.isEmpty(_regulation.url)) {
            link.setVisibility(View.GONE);
        } else {
            link.setText(_regulation.url_name);
        }

        builder.setView(dialogView)
                .setPositiveButton("AKCEPTUJĘ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        _regulation.confirmStatus = true;
                        // setChecked also fires onCheckedChanged when the state changes, which
                        // writes the same value to confirmStatus again.
                        _check.setChecked(true);
                    }
                })
                .setNegativeButton("ODRZUĆ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        _regulation.confirmStatus = false;
                        _check.setChecked(false);
                    }
                }).create().show();

    }

    /**
     * Reads the checkbox, not the model field; changes made through this view keep the two equal.
     */
    public boolean isApproved() {
        return _check.isChecked();
    }

    public Regulation getRegulation() {
        return this._regulation;
    }

    public void mark() {
        // Changes only the text colour, and nothing in this class resets it.
        _text.setTextColor(getResources().getColor(R.color.Color_Red));
    }

    public void approve() {
        // Through onCheckedChanged this also sets confirmStatus to true.
        _check.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this._regulation.confirmStatus = isChecked;
    }

}
