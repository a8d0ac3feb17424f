/*
 * Binds topics as #name# rows with an optional checkbox. The checkbox state lives in each topic's
 * check string, "true" or "false". Every user toggle calls CheckPosition.checks with the row's
 * position before the topic is updated, so the receiver can keep its own selection in step.
 */
package com.belbevik.componentothers.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikeTheme;

public class PaikeThemeAdapter extends BaseQuickAdapter<PaikeTheme, BaseViewHolder> {
    private CheckPosition checkPosition;
    private boolean isShow;

    public PaikeThemeAdapter(int layoutResId, CheckPosition checkPosition, boolean isShow) {
        super( layoutResId );
        this.checkPosition = checkPosition;
        this.isShow = isShow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaikeTheme paikeTheme) {
        holder.setText( R.id.paike_theme_item_title, "#" + paikeTheme.getCatename() + "#" );
        // When isShow is false the checkbox is hidden, so no toggles occur and checks is never
        // called.
        if (isShow) {
            holder.setGone( R.id.paike_theme_item_check, false );
        } else {
            holder.setGone( R.id.paike_theme_item_check, true );
        }
        final CheckBox checkBox = holder.getView( R.id.paike_theme_item_check );
        // The old listener is cleared first, so restoring the state below does not fire the
        // callback for the item this recycled view showed before.
        checkBox.setOnCheckedChangeListener( null );
        checkBox.setChecked( "true".equals( paikeTheme.getCheck() ) );
        checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkPosition.checks( getItemPosition(paikeTheme) );
                if (b) {
                    paikeTheme.setCheck( "true" );
                } else {
                    paikeTheme.setCheck( "false" );
                }
            }
        } );
        // This applies the same value already set above, so the checkbox sees no change and the
        // new listener is not called.
        if ("true".equals( paikeTheme.getCheck() )) {
            checkBox.setChecked( true );
        } else {
            checkBox.setChecked( false );
        }
    }

    public interface CheckPosition{
        void checks(int position);
    }
}
