/*
 * Shows a dialog that lets the user switch between the two account types, posts the choice to the
 * server and reports back on success. The host must call setUser before the dialog is built, and
 * setParentActivity and setReLogin before a successful reply, since init and the response handler
 * dereference them. The spinner offers only the type the user does not already have, and the
 * chosen label is mapped to its code before sending.
 */
package com.soltenix.cfdweather.function.person.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.person.activity.Me_GerenxinxiActivity;
import com.soltenix.cfdweather.function.person.entity.UserInfoEnt;
import com.soltenix.cfdweather.function.person.service.ChangeTypeService;
import com.soltenix.cfdweather.function.person.service.Userinfo_Service;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 用来动态更改用户类型的弹出框
 */

public class ChangeUserTypeFragment extends DialogFragment {

    private Spinner spinner;//用来更改用户类型的spinner
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    private UserInfoEnt userInfoEnt;//用户信息实体类对象
    private Me_GerenxinxiActivity parentActivity;
    /**
     * Called after a successful change so the user logs in again with the new type.
     */
    private IReLogin iReLogin;

    public void setReLogin(IReLogin iReLogin) {
        this.iReLogin = iReLogin;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_change_user_type_dialog, null);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        // init must run after the spinner is found, since it installs the adapter on it.
        init();
        builder.setView(view)
                .setPositiveButton("更改", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // An empty spinner (see init) has no type to change to.
                        if (spinner.getSelectedItem() == null) {
                            return;
                        }
                        SimpleHUD.showLoadingMessage(getActivity(), "操作中...", true);
                        // Example: a user of type "2" sees only "养殖用户", which maps to "3"; any
                        // label other than the two known ones would be sent unchanged.
                        String type = spinner.getSelectedItem().toString();
                        if (type.equals("专业用户")){
                            type = "2";
                        }else if (type.equals("养殖用户")){
                            type = "3";
                        }
                        updateUserType(type);
                    }
                })
                .setNegativeButton("取消", null);
                // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * 初始化数据（2：专业用户，3：养殖用户）
     */
    private void init() {
        // Only the opposite type is offered, so the list holds at most one entry; a stored type
        // other than "2" or "3" gives none.
        data_list = new ArrayList<String>();
        //根据现有用户类型动态加载数据
        String type = userInfoEnt.getO().getType();
        if (type.equals("2")){
            data_list.add("养殖用户");
        }else if (type.equals("3")){
            data_list.add("专业用户");
        }
        //适配器
        arr_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
    }

    /**
     * 设置用户信息
     * @param ent
     */
    public void setUser(UserInfoEnt ent){
        userInfoEnt = ent;
    }

    /**
     * 设置父activity，用于回传更改后的用户类型
     * @param activity
     */
    public void setParentActivity(Me_GerenxinxiActivity activity){
        this.parentActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 执行更改操作
     */
    private void updateUserType(final String type){
        // Builds the service from the shared Retrofit instance and sends the user's rid as id
        // together with the type code as text.
        ChangeTypeService service = RetrofitManager.getInstance().getRetrofit().create(ChangeTypeService.class);
        Call<String> call = service.changeType(userInfoEnt.getO().getRid(),type);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || "null".equals(response) || response.body() == null){
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "修改失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // getE returns "" for an unparseable body or a missing "e", which falls
                    // through to the failure toast; only "1" counts as success.
                    String resultE = Userinfo_Service.getE(response.body());
                    // On success the parent activity receives the new code first, then the toast
                    // shows, then reLogin runs; parentActivity and iReLogin must both be set or
                    // this branch throws.
                    if (resultE != null && resultE.equals("1")){
                        //设置类型
                        parentActivity.returnUserType(type);
                        //更改成功
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                        }
                        //需要重新登录
                        iReLogin.reLogin();
                    }else{
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "修改失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The HUD is shown in the positive button handler, so every reply path ends here
                // to hide it and drop the static context it holds.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "修改失败，请重试", Toast.LENGTH_SHORT).show();
                }
                // Network failures get the same cleanup as replies, so the loading message does
                // not stay up.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }
        });
    }

    /**
     * Contract for receiving the new type code, such as "2" or "3", once the server accepts the
     * change.
     */
    public interface ReturnUserType{
        void returnUserType(String type);
    }

    /**
     * Mirrors a reply with string fields o and s and an integer e, matching the "e" status the
     * handlers above read as text.
     */
    public class UserTypeJson{

        private String o;
        private int e;
        private String s;

        public void setO(String o) {
            this.o = o;
        }

        public String getO() {
            return o;
        }

        public void setE(int e) {
            this.e = e;
        }

        public int getE() {
            return e;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getS() {
            return s;
        }
    }
}
