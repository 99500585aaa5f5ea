/*
 * Binds a list of Student objects to RecyclerView rows. Each row shows a 1-based row number, name,
 * student number, avatar, call icon and a resident label. The adapter keeps its own list, which
 * setData refills, and on bind it passes the optional click listener to each ViewHolder, which
 * wires it to the row view. Callers must call notifyDataSetChanged after setData for the change to
 * show.
 */
package com.welrora.app.ui;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welrora.app.R;
import com.welrora.app.logic.info.Student;

import java.util.ArrayList;
import java.util.List;

public class ClassStudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnRecyclerViewItemClickListener {
        void onItemClick( Student student );
    }


    /**
     * The adapter's own copy of the data: only the caller's elements are kept, never the caller's
     * list object.
     */
    List<Student> studentList = new ArrayList<>();

    OnRecyclerViewItemClickListener listener;

    public void setOnClickListener( OnRecyclerViewItemClickListener listener ){
        this.listener = listener;
    }

    public void setData( List<Student> studentList ){
        // Clearing first makes setData a full replacement rather than an append. A null argument
        // makes addAll throw.
        this.studentList.clear();
        this.studentList.addAll( studentList );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.view_class_student_item, parent, false );
        return new ViewHolder( v );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only creates ViewHolder, so this check passes for every row here; it
        // guards the cast.
        if( holder instanceof ViewHolder ){
            ((ViewHolder) holder).setStudent(studentList.get( position ), position, listener );
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView nameTv;
        TextView tvStudentNo;
        TextView numTv;
        TextView tvIsSchool;
        SimpleDraweeView headImage;
        ImageView ivCall;


        public void setStudent(final Student student, int position, final OnRecyclerViewItemClickListener listener ){
            // Position is 0-based, so the first row shows "1".
            numTv.setText( String.valueOf( position +1) );
            nameTv.setText( student.getStuName() );
            tvStudentNo.setText( student.getStuSn() );
            headImage.setImageURI(Uri.parse(student.getAvatarSmall()));
            // A null or empty mobile gives the grey call icon. The icon itself gets no listener;
            // only the whole row does.
            if( TextUtils.isEmpty( student.getMobile()) ){
                ivCall.setImageResource(R.mipmap.class_call_grey);
            }else{
                ivCall.setImageResource(R.mipmap.class_call);
            }

            // Only the value 1 selects the first label; any other value, including 0, selects the
            // second.
            if( student.getIsResident() == 1 ){
                tvIsSchool.setText("住校");
            }else{
                tvIsSchool.setText("不住校");
            }


            if( listener != null ){

                // The handler captures the student from this binding, so after the view is rebound
                // it reports the newly bound student.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( listener != null ){
                            listener.onItemClick( student );
                        }
                    }
                });
            }
        }

        /**
         * Every child view is looked up once per holder, so binding needs no findViewById calls.
         */
        public ViewHolder(View v){
            super(v);
            nameTv = (TextView) v.findViewById(R.id.stu_name_tv);
            tvStudentNo = (TextView) v.findViewById(R.id.tv_student_no);
            numTv = (TextView) v.findViewById(R.id.num_tv);
            tvIsSchool = (TextView) v.findViewById(R.id.tv_is_school);
            headImage = (SimpleDraweeView ) v.findViewById(R.id.avatar_image);
            ivCall = (ImageView) v.findViewById(R.id.iv_call);

        }

    }
}
