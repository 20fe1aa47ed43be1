/*
 * Follows a survey point from the editor to the history record screen. saveSurveyPoint fills in
 * and uploads a point in ThradActivity. The record list under the my page must then list it,
 * filter it by the date picked in a dialog, and open it again in an editor that refuses to upload.
 * pickDate relies on the dialog's layout order, with the DatePicker as the second child of the
 * content's first view.
 */
package com.example.recordfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.ThradActivity;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class RecordTest extends SurveyTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Saves a new survey point in the editor, opened as the map's record button opens it; returns the record's file name. */
    private String saveSurveyPoint() throws Exception {
        // The extras give the editor the project, the type and the point id. The point id p-1
        // shows up in the saved file name that the test checks later.
        Intent edit = new Intent(app, ThradActivity.class).putExtra("id", 1).putExtra("tage", "one").putExtra("projectname", "城东基站")
                .putExtra("projecttype", "基站勘察").putExtra("uuid", "p-1").putExtra("taskid", "").putExtra("mapid", "")
                .putExtra("markid", "").putExtra("pointid", "p-1");
        ThradActivity editor = Robolectric.buildActivity(ThradActivity.class, edit).setup().get();
        Dialog names = ShadowDialog.getLatestDialog();   // the survey target is picked first
        ((ListView) names.findViewById(R.id.listview_survey_dialog)).performItemClick(null, 1, 1);
        names.findViewById(R.id.dialog_survey_name_yes_submit).performClick();
        ((EditText) editor.findViewById(R.id.survey_points_et)).setText("机房位于三楼");
        click(editor, R.id.survey_points_upload);
        waitWithClock(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));   // the editor ends its upload 1 s later
        // Takes the first file in the "lijie" folder, since this test saves exactly one record
        // there.
        return app.getExternalFilesDir("lijie").list()[0];
    }

    /** Picks the date in the record screen's date dialog and confirms it. */
    private static void pickDate(TowActivity tow, LocalDate date) {
        click(tow, R.id.record_fragment_select);
        // The confirm button is found by its text because it has no id, and the date picker is
        // found by its position in the dialog's content layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) layout.getChildAt(1)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        findByText(layout, "确定").performClick();
        // Idling runs the confirm handler's work, so the list is filtered before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSavedSurveyPointIsListedFilteredByDateAndOpensFinished() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        String file = saveSurveyPoint();
        // The date is cut out from between '@' and '_' in the file name, so name@yyyyMMdd_p-1.xml
        // gives yyyyMMdd. Reading it from the file keeps the test independent of the clock at
        // midnight.
        LocalDate day = LocalDate.parse(file.substring(file.indexOf('@') + 1, file.indexOf('_')), DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals("天线@" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "_p-1.xml", file);
        click(main, R.id.rb_my);
        click(main, R.id.my_history_record);
        TowActivity tow = startNext(main, TowActivity.class);
        ListView list = (ListView) tow.findViewById(R.id.record_fragment_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("天线", text(row, R.id.recode_name_tv));
        // The row shows the date in ISO form, yyyy-MM-dd, which is what LocalDate.toString gives.
        assertEquals(day.toString(), text(row, R.id.recode_time_tv));
        // Picking the day before must hide the record, and picking its own day must show it again.
        pickDate(tow, day.minusDays(1));
        assertEquals("选择完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        pickDate(tow, day);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ThradActivity finished = startNext(tow, ThradActivity.class);
        // The finished editor fills its field after starting, so the test polls the looper until
        // the saved text appears.
        waitFor(() -> "机房位于三楼".equals(text(finished.getWindow().getDecorView(), R.id.survey_points_et)));
        assertEquals("天线", text(finished.getWindow().getDecorView(), R.id.toobar_title_tv));
        click(finished, R.id.survey_points_upload);
        // A record opened from history refuses to upload again, with the toast that it cannot be
        // edited.
        assertEquals("该任务已完成，不能编辑！", ShadowToast.getTextOfLatestToast());
        click(tow, R.id.record_fragment_return);
        assertTrue(tow.isFinishing());
    }
}
