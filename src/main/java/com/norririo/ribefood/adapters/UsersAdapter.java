/*
 * Turns a cursor of user profile rows into list items that show the nick with edit and delete
 * buttons. newView inflates the item and keeps a ViewHolder in its tag, and bindView refreshes the
 * holder's id and name on each bind. The adapter listens to both buttons: onClick finds the holder
 * through the button's parent, passes edit straight to the OnUserAction callback and sends delete
 * through a confirmation dialog first.
 */
package com.norririo.ribefood.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norririo.ribefood.R;
import com.norririo.ribefood.constants.RibefoodConstants.DataBase;
import com.norririo.ribefood.utils.RibefoodHelper;

public class UsersAdapter extends CursorAdapter implements View.OnClickListener{
    private final String TAG = "UsersAdapter.java";

    /**
     * Set in the constructor; both button paths report the row's profile id through it.
     */
    OnUserAction userAction;
    public interface OnUserAction{
        public void onUserDeleteClick(long id);
        public void onUserEditClick(long id);
    }

    static class ViewHolder{
        long id_user;
        TextView txt_user_name;
    }

    public UsersAdapter(Context context, Cursor c, int flags, Fragment fragment) {
        super(context, c, flags);
        try{
            // A null fragment raises a plain Exception that the second catch turns into a
            // ClassCastException, so both failure cases reach the caller as the same exception
            // type.
            if(fragment==null) throw new Exception();
            userAction = (OnUserAction) fragment;
        }catch(ClassCastException e){
            throw new ClassCastException(fragment.toString()+ " must implement OnUserAction");
        }catch(Exception e){
            throw new ClassCastException(TAG+" fragment is null");
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder vh = (ViewHolder) view.getTag();
        // Item views are reused for other rows, so the id has to be read again here on every bind,
        // not only in newView.
        vh.id_user = cursor.getLong(cursor.getColumnIndex(DataBase.Profile.ID));
        vh.txt_user_name.setText(cursor.getString(cursor.getColumnIndex(DataBase.Profile.NICK)));
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_list_users, parent, false);
        ViewHolder vh = new ViewHolder();
        vh.id_user = cursor.getLong(cursor.getColumnIndex(DataBase.Profile.ID));
        vh.txt_user_name = (TextView) view.findViewById(R.id.txt_user);
        view.findViewById(R.id.btn_edit_user).setOnClickListener(this);
        view.findViewById(R.id.btn_delete_user).setOnClickListener(this);

        view.setTag(vh);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_edit_user:
                // The cast assumes the button's direct parent is the RelativeLayout root that
                // carries the ViewHolder tag; a different nesting in the layout would break this
                // lookup.
                if(userAction!=null)userAction.onUserEditClick(((ViewHolder)((RelativeLayout)v.getParent()).getTag()).id_user);
                else Toast.makeText(v.getContext(),v.getContext().getResources().getString(R.string.msg_error_mod_user),Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_delete_user:
                final View aux = v;
                RibefoodHelper.showConfirmationDialog(v.getContext(),
                        v.getContext().getResources().getString(R.string.dlg_msg_delete_user),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The database row is deleted before the callback is told, so the
                                // callback runs with the user already gone.
                                RibefoodHelper.getDataHelper(aux.getContext()).deleteUser(((ViewHolder) ((RelativeLayout) aux.getParent()).getTag()).id_user);
                                userAction.onUserDeleteClick(((ViewHolder) ((RelativeLayout) aux.getParent()).getTag()).id_user);
                            }
                        });
                break;
        }
    }
}
