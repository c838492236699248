/*
 * Extracts and substitutes named placeholders in scenario resource text, where each name sits
 * between two '|' characters. The text is fetched through ScenarioResourceContentAccessor by
 * scenario and file name. getParametersFromFile lists the names found, and getReplacedContent
 * replaces each one with the context's value, optionally passed through a ParameterFormatter.
 * getDynamicParamsFromString separately splits a comma list.
 */
package com.bellatix.evam.sdk.outputaction.service;

import com.bellatix.evam.sdk.outputaction.IOMParameter;
import com.bellatix.evam.sdk.outputaction.OutputActionContext;
import com.bellatix.evam.sdk.outputaction.resource.ParameterFormatter;
import com.bellatix.evam.sdk.outputaction.resource.ScenarioResourceContentAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DynamicParamService {

    public static String[] getDynamicParamsFromString(String actionInputString) {
        String[] tokens = new String[0];
        if (actionInputString != null && (!actionInputString.isEmpty())) {
            actionInputString = actionInputString.trim();
            // Only the whole string is trimmed, so tokens keep any inner spaces, and the set drops
            // duplicates at the cost of order: " a,b,a " yields "a" and "b" in unspecified order.
            Set<String> set = new HashSet<>(Arrays.asList(actionInputString.split(",")));
            tokens = set.toArray(new String[0]);
        }
        return tokens;
    }

    public static ArrayList<IOMParameter> getParametersFromFile(String scenarioName, String fileName) {
        ArrayList<IOMParameter> params = new ArrayList<>();
        try {
            String content = ScenarioResourceContentAccessor.getInstance().getContent(scenarioName, fileName);
            ArrayList<String> dynamicParams = getDynamicParameters(content);
            for (String param : dynamicParams) {
                // Each name is used as both the parameter's name and its value.
                params.add(new IOMParameter(param, param));
            }
        } catch (Exception e) {
            // Any failure, including an unreadable resource, comes back as a single parameter
            // whose value is the exception message instead of being thrown.
            params.add(new IOMParameter("Parameters could not be parsed", e.getMessage()));
        }

        return params;
    }

    // Parameter names are enclosed between '|' characters
    private static ArrayList<String> getDynamicParameters(String content) {
        boolean isEscaped = false;
        StringBuilder sb = new StringBuilder();
        ArrayList<String> dynamicParameters = new ArrayList<>();

        // Each '|' flips between outside and inside a name, so "Hi |first|, |id| and |first|"
        // yields first and id in first-seen order; text after an unmatched final '|' is dropped.
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);

            if (c == '|') {
                if (isEscaped) {

                    String param = sb.toString();
                    if (!dynamicParameters.contains(param)) {
                        dynamicParameters.add(param);
                    }
                    sb = new StringBuilder();
                }

                isEscaped = !isEscaped;
            } else if (isEscaped) {
                sb.append(c);
            }
        }

        return dynamicParameters;
    }

    public static String getReplacedContent(OutputActionContext context, ParameterFormatter formatter) throws Exception {
        // The action input string is used as the resource file name.
        String content = ScenarioResourceContentAccessor.getInstance().getContent(context.getScenarioName(), context.getActionInputString());
        StringBuilder replacedContent = new StringBuilder();

        StringBuilder sb = new StringBuilder();
        boolean isEscaped = false;

        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);

            if (c == '|') {
                if (isEscaped) {
                    String param = sb.toString();
                    // The value is cast to String, and StringBuilder.append writes a null value as
                    // "null".
                    String paramValue = (String) context.getParameter(param);
                    if (formatter != null) {
                        paramValue = formatter.formatParameter(param, paramValue);
                    }
                    replacedContent.append(paramValue);
                    sb = new StringBuilder();
                }

                isEscaped = !isEscaped;
            } else if (isEscaped) {
                sb.append(c);
            } else {
                // Text outside the delimiters is copied unchanged, so "Hi |name|!" with name Ann
                // becomes "Hi Ann!"; the delimiters themselves never reach the output.
                replacedContent.append(c);
            }
        }

        return replacedContent.toString();
    }
}
