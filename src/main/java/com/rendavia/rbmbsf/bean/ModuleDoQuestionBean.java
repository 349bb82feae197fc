/*
 * Holds a chart list of ChartBean entries, each with a single total kept as a String.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class ModuleDoQuestionBean {
    private List<ChartBean> chart;

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        private String total;

        public String getTotal() {
            return total;
        }
    }
}
