/*
 * Screen that lists saved creations in a two-column grid. The grid spacing and layout manager are
 * set once in init. A new PRALMBRI_SelfieAdapter is built in every onResume, so the list is
 * rebuilt whenever the screen returns to the front. Back, from the header icon or the system key,
 * clears the task and starts the home screen anew.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter.PRALMBRI_SelfieAdapter;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Gridlistdecorator;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Helper;

public class PRALMBRI_MyCreation extends AppCompatActivity {

    Context context;
    LinearLayout header;
    ImageView back,options;
    PRALMBRI_SelfieAdapter selfieAdapter;
    RecyclerView mycreationrecycler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_my_creation);
        context=this;
        header=findViewById(R.id.headerbg);
        back=findViewById(R.id.ivback);
        mycreationrecycler=findViewById(R.id.mycreationrecylerview);
        options=findViewById(R.id.ivoption);
        init();
    }

    private void init() {
        options.setVisibility(View.INVISIBLE);
        // The decorator's span count of 2 must match the GridLayoutManager's span count set next.
        mycreationrecycler.addItemDecoration(new PRALMBRI_Gridlistdecorator(2, PRALMBRI_Helper.setWidth(20),true));
        mycreationrecycler.setLayoutManager(new GridLayoutManager(context,2));
    }

    public void back(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task before Home starts,
        // so Home ends up alone.
        finishAffinity();
        startActivity(new Intent(PRALMBRI_MyCreation.this,PRALMBRI_Home.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        selfieAdapter=new PRALMBRI_SelfieAdapter(PRALMBRI_MyCreation.this);

        mycreationrecycler.setAdapter(selfieAdapter);

    }
}
