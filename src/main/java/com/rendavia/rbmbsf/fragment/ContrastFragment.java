/*
 * Shows the evaluation of one handwritten work, which setData must supply before initData runs.
 * initData converts the work's singles into a list of JSON objects and shows the first entry that
 * has recognized text: three images, similarity, center, area, strokes, structure and their review
 * texts. It also fills a grid of all entries, and tapping one redraws the same details for it. The
 * last recognized character shown is kept so the study button can open CharStudyActivity for it.
 * The AI comment is unwrapped from its JSON-array text and unicode-decoded.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.CharStudyActivity;
import com.rendavia.rbmbsf.adapter.RvCharsAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.bean.WorksDetailBean;
import com.rendavia.rbmbsf.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品对比
 */

public class ContrastFragment extends BaseFragment {

    @BindView(R.id.tv_chars)
    TextView tvChars;
    @BindView(R.id.rv_chars)
    RecyclerView rvChars;
    @BindView(R.id.img_handwritten)
    ImageView imgHandwritten;
    @BindView(R.id.img_standard)
    ImageView imgStandard;
    @BindView(R.id.img_merge)
    ImageView imgMerge;
    @BindView(R.id.tv_similarity)
    TextView tvSimilarity;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_strokes)
    TextView tvStrokes;
    @BindView(R.id.tv_structure)
    TextView tvStructure;
    @BindView(R.id.tv_center_review)
    TextView tvCenterReview;
    @BindView(R.id.tv_area_review)
    TextView tvAreaReview;
    @BindView(R.id.tv_strokes_review)
    TextView tvStrokesReview;
    @BindView(R.id.tv_structure_review)
    TextView tvStructureReview;
    @BindView(R.id.tv_ai_comment)
    TextView tvAiComment;

    /**
     * Set through setData. initData reads it without a null check, so it must be set before the
     * base class calls initData.
     */
    private WorksDetailBean worksDetail;
    /**
     * OCR text of the character currently shown. It stays null until an entry with usable text is
     * shown, and study() does nothing while it is null or empty.
     */
    private String selectedChar;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_contrast, container, false);
        return view;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {
        tvChars.setText("评测字：" + worksDetail.getChars());
        try {
            ArrayList<JSONObject> list = new ArrayList<>();
            Gson gson = new Gson();
            // Gson turns the singles into JSON text so that org.json can walk it key by key. Each
            // value is cast to JSONObject, and the list order follows the key order that
            // JSONObject.keys() returns.
            JSONObject singleObj = new JSONObject(gson.toJson(worksDetail.getSingles()));
            Iterator iterator = singleObj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                list.add((JSONObject) singleObj.get(key));
            }
            // With no single entries, the detail views stay blank and only the empty grid is set up.
            final JSONObject singleObj0 = list.isEmpty() ? null : list.get(0);
            // An ocr of "" or "#" counts as no recognized character. In that case the detail views
            // are left untouched and selectedChar stays null.
            String ocr = singleObj0 == null ? "" : (String) singleObj0.get("ocr");
            if (!ocr.equals("") && !ocr.equals("#")) {
                selectedChar = ocr;
                Glide.with(mContext).load(singleObj0.get("handwritten")).into(imgHandwritten);
                Glide.with(mContext).load(singleObj0.get("standard")).into(imgStandard);
                Glide.with(mContext).load(singleObj0.get("merge")).into(imgMerge);
                tvSimilarity.setText(String.valueOf(singleObj0.get("similarity")));
                // Keeps only the first element of an array value. For example, ["12","34"] splits
                // to ["12" and, with the quotes and "[" removed, becomes 12. A plain value with no
                // comma passes through with only the quotes removed.
                String origin = String.valueOf(singleObj0.get("center")).split(",")[0].replace("\"", "").replace("[", "");
                tvCenter.setText(origin);
                origin = String.valueOf(singleObj0.get("area")).split(",")[0].replace("\"", "").replace("[", "");
                tvArea.setText(origin);
                tvStrokes.setText(String.valueOf(singleObj0.get("strokes")));
                origin = String.valueOf(singleObj0.get("structure")).split(",")[0].replace("\"", "").replace("[", "");
                tvStructure.setText(origin);
                // The review texts come from a nested single_review object. If it is not a JSON
                // object, the cast throws a ClassCastException rather than a JSONException.
                JSONObject singleReview0 = (JSONObject) singleObj0.get("single_review");
                origin = "" + singleReview0.get("center");
                String px = "px#";
                String sharp = "#";
                // Each "#<number>px#" segment is replaced by that number divided by 13, formatted
                // to two decimals. For example, "x#26px#" becomes "x2.00". The test is "> 0", so a
                // "#" at the very first position does not start a replacement.
                while (origin.indexOf(sharp) > 0) {
                    int indexOfsharp = origin.indexOf(sharp);
                    int indexOfpx = origin.indexOf(px);
                    float sum = Float.parseFloat(origin.substring(indexOfsharp + 1, indexOfpx));
                    float per = sum / 13f;
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    origin = origin.replace(origin.substring(indexOfsharp, indexOfpx + px.length()), df.format(per));
                }
                tvCenterReview.setText(origin);
                tvAreaReview.setText("" + singleReview0.get("area"));
                tvStrokesReview.setText("" + singleReview0.get("strokes"));
                tvStructureReview.setText("" + singleReview0.get("structure"));
            }

            // The column count comes from the work's cols value. The adapter receives every entry,
            // including those whose ocr is empty or "#".
            rvChars.setLayoutManager(new GridLayoutManager(mContext, worksDetail.getCols(), GridLayoutManager.VERTICAL, false));
            RvCharsAdapter adapter = new RvCharsAdapter(mContext, list);
            rvChars.setAdapter(adapter);
            // Repeats the initData display logic for the tapped entry. A JSON error here is only
            // printed, and the views keep whatever they showed before.
            adapter.setOnCharClickListener(new RvCharsAdapter.OnCharClickListener() {
                @Override
                public void onCharClick(JSONObject singleObj0) {
                    //选中的字
                    try {
                        String ocr = (String) singleObj0.get("ocr");
                        if (!ocr.equals("") && !ocr.equals("#")) {
                            selectedChar = ocr;
                            Glide.with(mContext).load(singleObj0.get("handwritten")).into(imgHandwritten);
                            Glide.with(mContext).load(singleObj0.get("standard")).into(imgStandard);
                            Glide.with(mContext).load(singleObj0.get("merge")).into(imgMerge);
                            tvSimilarity.setText(String.valueOf(singleObj0.get("similarity")));
                            String origin = String.valueOf(singleObj0.get("center")).split(",")[0].replace("\"", "").replace("[", "");
                            tvCenter.setText(origin);
                            origin = String.valueOf(singleObj0.get("area")).split(",")[0].replace("\"", "").replace("[", "");
                            tvArea.setText(origin);
                            tvStrokes.setText(String.valueOf(singleObj0.get("strokes")));
                            origin = String.valueOf(singleObj0.get("structure")).split(",")[0].replace("\"", "").replace("[", "");
                            tvStructure.setText(origin);
                            JSONObject singleReview0 = (JSONObject) singleObj0.get("single_review");
                            origin = "" + singleReview0.get("center");
                            String px = "px#";
                            String sharp = "#";
                            while (origin.indexOf(sharp) > 0) {
                                int indexOfsharp = origin.indexOf(sharp);
                                int indexOfpx = origin.indexOf(px);
                                float sum = Float.parseFloat(origin.substring(indexOfsharp + 1, indexOfpx));
                                float per = sum / 13f;
                                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                                origin = origin.replace(origin.substring(indexOfsharp, indexOfpx + px.length()), df.format(per));
                            }
                            tvCenterReview.setText(origin);
                            tvAreaReview.setText("" + singleReview0.get("area"));
                            tvStrokesReview.setText("" + singleReview0.get("strokes"));
                            tvStructureReview.setText("" + singleReview0.get("structure"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            // Any JSONException before this point also skips the grid setup, leaving rvChars
            // without an adapter. The AI comment below is still set.
            e.printStackTrace();
        }
        String aiComment = worksDetail.getAi_comment().replace("[\"", "").replace("\"]", "").replace("\",\"", "\n");
        tvAiComment.setText(StringUtils.decodeUnicode(aiComment));
    }

    @Override
    public void initHolder(View v) {
    }

    public void setData(WorksDetailBean worksDetail) {
        this.worksDetail = worksDetail;
    }

    @OnClick(R.id.tv_study)
    void study() {
        // The tap is ignored until a character with recognized text has been shown. The chosen
        // character is passed under the key "word".
        if (selectedChar != null && !selectedChar.equals("")) {
            Intent intent = new Intent(mContext, CharStudyActivity.class);
            intent.putExtra("word", selectedChar);
            startActivity(intent);
        }
    }
}
