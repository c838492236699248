/*
 * Fills a template resource file with parameter values, where parameter names in the file are
 * enclosed in pairs of '|'. The file is named by the action input string.
 * getParameters(OutputActionParameterContext) reads the file and appends each distinct name to the
 * list from the no-argument getParameters(). At execution time, getReplacedContent substitutes
 * each name with its value from the context. getDynamicParameters and getReplacedContent scan the
 * file with the same toggle between literal text and name text, so the names offered match the
 * names later replaced.
 */
package com.bellatix.evam.sdk.outputaction.template;

import com.bellatix.evam.sdk.outputaction.AbstractOutputAction;
import com.bellatix.evam.sdk.outputaction.IOMParameter;
import com.bellatix.evam.sdk.outputaction.OutputActionContext;
import com.bellatix.evam.sdk.outputaction.OutputActionParameterContext;
import com.bellatix.evam.sdk.outputaction.resource.ParameterFormatter;
import com.bellatix.evam.sdk.outputaction.resource.ScenarioResourceContentAccessor;

import java.util.ArrayList;

public abstract class AbstractFileDefinedParameterOA extends AbstractOutputAction
{

	@Override
	public final String getActionInputString()
	{
		return "enter filename, hit enter";
	}

	/**
	 * Each value is formatted when a formatter is given. A trailing unpaired '|' drops the text
	 * after it, and "||" looks up the empty name.
	 */
	protected String getReplacedContent(OutputActionContext context, ParameterFormatter formatter) throws Exception
	{
		// Load the resource file named by the action input string
		String content = ScenarioResourceContentAccessor.getInstance().getContent(context.getScenarioName(),
				context.getActionInputString());

		StringBuilder replacedContent = new StringBuilder();

		StringBuilder sb = new StringBuilder();
		boolean isEscaped = false;
		// Each '|' flips between copying literal text and collecting a name; e.g. "Hi |name|!"
		// gives literal "Hi ", then the value of "name", then "!".
		for (int i = 0; i < content.length(); i++)
		{
			char c = content.charAt(i);
			if (c == '|')
			{
				if (isEscaped)
				{
					String param = sb.toString();
					// If the value is null and no formatter replaces it, StringBuilder appends the
					// text "null".
					String paramValue = (String) context.getParameter(param);
					if (formatter != null)
					{
						paramValue = formatter.formatParameter(param, paramValue);
					}
					replacedContent.append(paramValue);

					// A fresh buffer keeps the next name from starting with this one's characters.
					sb = new StringBuilder();
				}

				isEscaped = !isEscaped;
				continue;
			}

			if (isEscaped)
			{
				sb.append(c);
			}
			else
			{
				replacedContent.append(c);
			}
		}

		return replacedContent.toString();
	}

	protected String getReplacedContent(OutputActionContext context) throws Exception
	{
		return getReplacedContent(context, null);
	}

	/**
	 * Does not throw if the file cannot be read or scanned; the failure is reported as an extra
	 * parameter entry whose value is the exception message.
	 */
	@Override
	public ArrayList<IOMParameter> getParameters(OutputActionParameterContext parameterContext)
	{
		ArrayList<IOMParameter> params = getParameters();

		String fileName = parameterContext.getActionInputString();
		String scenarioName = parameterContext.getScenarioName();

		try
		{
			String content = ScenarioResourceContentAccessor.getInstance().getContent(scenarioName, fileName);
			ArrayList<String> dynamicParams = getDynamicParameters(content);
			for (String param : dynamicParams)
			{
				params.add(new IOMParameter(param, param));
			}
		}
		catch (Exception e)
		{
			params.add(new IOMParameter("Parameters could not be parsed", e.getMessage()));
		}

		return params;
	}

	/**
	 * Names are kept in first-seen order without duplicates, so "|a| |b| |a|" yields [a, b]; text
	 * after an unpaired final '|' is never added.
	 */
	private static ArrayList<String> getDynamicParameters(String content)
	{
		boolean isEscaped = false;
		StringBuilder sb = new StringBuilder();
		ArrayList<String> dynamicParameters = new ArrayList<String>();
		for (int i = 0; i < content.length(); i++)
		{
			char c = content.charAt(i);
			if (c == '|')
			{
				if (isEscaped)
				{
					String param = sb.toString();

					if (!dynamicParameters.contains(param))
					{
						dynamicParameters.add(param);
					}

					sb = new StringBuilder();
				}

				isEscaped = !isEscaped;
				continue;
			}

			if (isEscaped)
			{
				sb.append(c);
			}
		}

		return dynamicParameters;
	}
}
