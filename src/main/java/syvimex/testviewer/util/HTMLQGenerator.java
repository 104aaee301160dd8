/*
 * Builds complete HTML pages for one question in three views: an answerable form, a graded result
 * and a neutral information view. Each method checks the runtime question type: ChoiceQuestion
 * rows use checkboxes for MCQuestion and radio buttons otherwise, and FBQuestion gets a single
 * text field. Choice rows are labelled by letters derived from their index. The result view
 * colours rows by comparing selected and correct choices, while the information view adds section,
 * toughness and type looked up from the exam and static tables. No state is kept between calls, so
 * the methods can be called in any order.
 */
package syvimex.testviewer.util;

import syvimex.testviewer.kernel.ChoiceQuestion;
import syvimex.testviewer.kernel.Exam;
import syvimex.testviewer.kernel.FBQuestion;
import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPQuestion;
import syvimex.testviewer.kernel.MCQuestion;
import syvimex.testviewer.kernel.QGenerator;
import syvimex.testviewer.kernel.Question;
import syvimex.testviewer.kernel.SCQuestion;

public class HTMLQGenerator implements QGenerator{

	public HTMLQGenerator(){

	}

	/**
	 * Problem text and choices are inserted as markup unchanged. A question that is neither a
	 * ChoiceQuestion nor an FBQuestion gets only the empty inner table.
	 */
	public String getTestQuestion(Exam exam, Question question){
		StringBuffer sbuffer=new StringBuffer("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">");
		sbuffer.append("<html><body>");
		sbuffer.append("\n");
		sbuffer.append("<table border=\"0\" width=\"98%\">");
		sbuffer.append("\n");
		sbuffer.append("<tr><td>");
		sbuffer.append("\n");
		sbuffer.append(question.getProblem());
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("\n");
		sbuffer.append("<tr><td>");
		sbuffer.append("<form name=\"questionForm\">");
		sbuffer.append("\n");
		sbuffer.append("<table border=\"0\">");
		sbuffer.append("\n");
		if(question instanceof ChoiceQuestion){
			ChoiceQuestion choiceQuestion=(ChoiceQuestion) question;
			String inputType="radio";
			// Only MCQuestion allows several answers, so any other ChoiceQuestion gets radio
			// buttons.
			if(question instanceof MCQuestion)	inputType="checkbox";
			for(int i=0;i<choiceQuestion.getChoicesCount();i++)
			{
				sbuffer.append("<tr valign=\"top\"><td>");
				sbuffer.append("\n");
				// Every choice input shares the name "radioOption", so radio buttons exclude each
				// other while checkboxes toggle independently. The id and the value "question"+i
				// carry the choice index.
				sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"radioOption\" value=\"question" + i + "\">");
				sbuffer.append("</td><td>");
				sbuffer.append("\n");
				// The index is turned into a letter label: 0 gives "A.", 2 gives "C.".
				sbuffer.append((char)(i+'A')+".");
				sbuffer.append("\n");
				sbuffer.append("</td><td>");
				sbuffer.append("\n");
				sbuffer.append(choiceQuestion.getChoices()[i]);
				sbuffer.append("\n");
				sbuffer.append("</td></tr>");
				sbuffer.append("\n");
			}
		}else if(question instanceof FBQuestion){
			sbuffer.append("<tr valign=\"top\"><td>");
			sbuffer.append("\n");
			// The blank has one text field with id 0, matching the first choice id used above.
			sbuffer.append("<input type=\"text\" size=\"30\" id=\"0\" name=\"question0\">");
			sbuffer.append("\n");
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
		}
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("</form>");
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("</body></html>");
		sbuffer.append("\n");
		return sbuffer.toString();
	}

	/**
	 * Builds a read-only view of the answered question. The inputs are disabled and reflect the
	 * stored selection, rows are coloured green or red, and an explanation block is appended.
	 */
	public String getResultQuestion(Exam exam, Question question){
		StringBuffer sbuffer=new StringBuffer("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">");
		String correctAnswerColor="green";
		String wrongAnswerColor="red";
		sbuffer.append("<html><body>");
		sbuffer.append(question.getProblem());
		sbuffer.append("\n");
		sbuffer.append("<br><br>");
		sbuffer.append("\n");
		sbuffer.append("\n");
		sbuffer.append("<br>");
		sbuffer.append("\n");
		sbuffer.append("<form name=\"questionForm\">");
		sbuffer.append("\n");
		sbuffer.append("<table border=\"0\">");
		sbuffer.append("\n");

		if(question instanceof ChoiceQuestion){
			if(question instanceof MCQuestion){
				String inputType="checkbox";
				MCQuestion mcQuestion=(MCQuestion) question;
				for(int i=0;i<mcQuestion.getChoicesCount();i++){
					String bgcolor="white";
					// A wrong pick outranks the correct colour check. With correct {true,false}
					// and selected {false,true}, row A is green because it is correct though
					// unpicked, and row B is red.
					if(mcQuestion.getSelectedChoices()[i] && !mcQuestion.getCorrectChoices()[i]){
						bgcolor=wrongAnswerColor;
					}else if(mcQuestion.getCorrectChoices()[i]){
						bgcolor=correctAnswerColor;
					}else{
						bgcolor = "white";
					}
					sbuffer.append("<tr valign=\"top\"><td>");
					sbuffer.append("\n");
					// The CHECKED state comes from the selected array, independent of the colour
					// chosen above.
					if(mcQuestion.getSelectedChoices()[i]){
						sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" CHECKED DISABLED>");
					}else{
						sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" DISABLED>");
					}
					sbuffer.append("</td><td bgcolor=\""+bgcolor+"\">");
					sbuffer.append("\n");
					sbuffer.append((char) ('A' + i) + ".");
					sbuffer.append("\n");
					sbuffer.append("</td><td bgcolor=\"" + bgcolor + "\">");
					sbuffer.append("\n");
					sbuffer.append(mcQuestion.getChoices()[i]);
					sbuffer.append("\n");
					sbuffer.append("</td></tr>");
					sbuffer.append("\n");
				}
			}else{
				String inputType="radio";
				// Any ChoiceQuestion that is not an MCQuestion is cast to SCQuestion; another
				// subtype would throw ClassCastException here.
				SCQuestion scQuestion=(SCQuestion) question;
				String bgcolor="white";
				for(int i=0;i<scQuestion.getChoicesCount();i++){
					// Single choice compares indexes. With correct 1 and selected 2, row B is
					// green, row C is red and the others are white. When the selected index equals
					// the correct one, that row is only green.
					if(i != scQuestion.getCorrectChoice() && i==scQuestion.getSelectedChoice()){
						bgcolor=wrongAnswerColor;
					}else if(i==scQuestion.getCorrectChoice()){
						bgcolor=correctAnswerColor;
					}else{
						bgcolor = "white";
					}
					sbuffer.append("<tr valign=\"top\"><td>");
					sbuffer.append("\n");
					// Only the row whose index equals getSelectedChoice() is checked, so at most
					// one radio shows as picked.
					if(scQuestion.getSelectedChoice()==i){
						sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" CHECKED DISABLED>");
					}else{
						sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" DISABLED>");
					}
					sbuffer.append("</td><td bgcolor=\""+bgcolor+"\">");
					sbuffer.append("\n");
					sbuffer.append((char)(i+'A')+".");
					sbuffer.append("\n");
					sbuffer.append("</td><td bgcolor=\"" + bgcolor + "\">");
					sbuffer.append("\n");
					sbuffer.append(scQuestion.getChoices()[i]);
					sbuffer.append("\n");
					sbuffer.append("</td></tr>");
					sbuffer.append("\n");
				}
			}
		}else if(question instanceof FBQuestion){
			// The answer typed by the user is shown together with the list of accepted answers.
			FBQuestion fbq = (FBQuestion)question;
			sbuffer.append("<tr valign=\"top\"><td colspan=\"3\">");
			sbuffer.append("\n");
			// The typed answer is escaped, so a quote or an angle bracket stays inside the value.
			String answer = String.valueOf(fbq.getAnswer()).replaceAll("&","&amp;").replaceAll("\"","&quot;");
			answer = answer.replaceAll("<","&lt;").replaceAll(">","&gt;");
			sbuffer.append("<input type=\"text\" size=\"30\" id=\"0\" name=\"question0\" value=\"" + answer + "\"DISABLED>");
			sbuffer.append("\n");
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
			sbuffer.append("<tr><td colspan=\"3\" bgcolor=\"#000040\">");
			sbuffer.append("\n");
			sbuffer.append("<font color=\"white\"><b>Possible Answers</b></font>");
			sbuffer.append("\n");
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
			sbuffer.append("<tr><td colspan=\"3\" bgcolor=\"#ECECFF\">");
			sbuffer.append("\n");
			// In each accepted answer only angle brackets are replaced, so the text cannot open
			// tags, but an ampersand still reaches the page as written.
			for(int i=0;i<fbq.getPossibleAnswers().length;i++){
			  String s = fbq.getPossibleAnswers()[i];
			  s = s.replaceAll("<","&lt;");
			  s = s.replaceAll(">","&gt;");
			  sbuffer.append(s);
			  sbuffer.append("\n");
			  sbuffer.append("<br>");
			  sbuffer.append("\n");
			}
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
		}
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("\n");
		sbuffer.append("</form>");
		sbuffer.append("\n");
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("<br>");
		sbuffer.append("\n");

		// The explanation block gives the question id and the explanation text, inserted as markup
		// unchanged.
		sbuffer.append("<table border=\"0\" width=\"100%\">");
		sbuffer.append("<tr><td bgcolor=\"#000040\">");
		sbuffer.append("<b><font color=\"white\">Explanation</font></b>");
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append("<b>Question ID</b>: " + question.getQuestionId());
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append("\n");
		sbuffer.append("<b>Explanation</b>:<br>");
		sbuffer.append("\n");
		sbuffer.append(question.getExplanation());
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("</body></html>");
		sbuffer.append("\n");
		return sbuffer.toString();
	}


	/* 
	 * Get the question with its details, without marking selected or correct choices
	 */
	public String getQuestion(Exam exam, Question question) {

		// The page has the same layout as getResultQuestion but ignores any stored answer. It
		// shows the question as it stands, followed by an information block.
		StringBuffer sbuffer=new StringBuffer("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">");
		// The correct colour is white, so the correct-choice branch below changes nothing on screen.
		// Every input is unchecked and disabled.
		String correctAnswerColor="white";
		sbuffer.append("<html><body>");
		sbuffer.append(question.getProblem());
		sbuffer.append("\n");
		sbuffer.append("<br><br>");
		sbuffer.append("\n");
		sbuffer.append("\n");
		sbuffer.append("<br>");
		sbuffer.append("\n");
		sbuffer.append("<form name=\"questionForm\">");
		sbuffer.append("\n");
		sbuffer.append("<table border=\"0\">");
		sbuffer.append("\n");

		if(question instanceof ChoiceQuestion){
			if(question instanceof MCQuestion){
				String inputType="checkbox";
				MCQuestion mcQuestion=(MCQuestion) question;
				// Multiple-choice rows stay white because no comparison with the correct choices
				// is made here.
				for(int i=0;i<mcQuestion.getChoicesCount();i++){
					String bgcolor="white";
					sbuffer.append("<tr valign=\"top\"><td>");
					sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" DISABLED>");
					sbuffer.append("</td><td bgcolor=\""+bgcolor+"\">");
					sbuffer.append("\n");
					sbuffer.append((char) ('A' + i) + ".");
					sbuffer.append("\n");
					sbuffer.append("</td><td bgcolor=\"" + bgcolor + "\">");
					sbuffer.append("\n");
					sbuffer.append(mcQuestion.getChoices()[i]);
					sbuffer.append("\n");
					sbuffer.append("</td></tr>");
					sbuffer.append("\n");
				}
			}else{
				String inputType="radio";
				SCQuestion scQuestion=(SCQuestion) question;
				String bgcolor="white";
				for(int i=0;i<scQuestion.getChoicesCount();i++){
					if(i==scQuestion.getCorrectChoice()){
						bgcolor=correctAnswerColor;
					}else{
						bgcolor = "white";
					}
					sbuffer.append("<tr valign=\"top\"><td>");
					sbuffer.append("<input type=\"" + inputType + "\" id=\""+i+"\" name=\"question"+i+"\" DISABLED>");
					sbuffer.append("</td><td bgcolor=\""+bgcolor+"\">");
					sbuffer.append("\n");
					sbuffer.append((char)(i+'A')+".");
					sbuffer.append("\n");
					sbuffer.append("</td><td bgcolor=\"" + bgcolor + "\">");
					sbuffer.append("\n");
					sbuffer.append(scQuestion.getChoices()[i]);
					sbuffer.append("\n");
					sbuffer.append("</td></tr>");
					sbuffer.append("\n");
				}
			}
		}else if(question instanceof FBQuestion){
			FBQuestion fbq = (FBQuestion)question;
			sbuffer.append("<tr valign=\"top\"><td colspan=\"3\">");
			sbuffer.append("\n");
			// The blank is shown with an empty value because no stored answer is read in this
			// view.
			sbuffer.append("<input type=\"text\" size=\"30\" id=\"0\" name=\"question0\" value=\"\"DISABLED>");
			sbuffer.append("\n");
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
			sbuffer.append("<tr><td colspan=\"3\" bgcolor=\"#000040\">");
			sbuffer.append("\n");
			sbuffer.append("<font color=\"white\"><b>Possible Answers</b></font>");
			sbuffer.append("\n");
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
			sbuffer.append("<tr><td colspan=\"3\" bgcolor=\"#ECECFF\">");
			sbuffer.append("\n");
			// As in the result view, only angle brackets of each accepted answer are replaced
			// before it is listed.
			for(int i=0;i<fbq.getPossibleAnswers().length;i++){
				String s = fbq.getPossibleAnswers()[i];
				s = s.replaceAll("<","&lt;");
				s = s.replaceAll(">","&gt;");
				sbuffer.append(s);
				sbuffer.append("\n");
				sbuffer.append("<br>");
				sbuffer.append("\n");
			}
			sbuffer.append("</td></tr>");
			sbuffer.append("\n");
		}
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("\n");
		sbuffer.append("</form>");
		sbuffer.append("\n");
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("<br>");
		sbuffer.append("\n");

		sbuffer.append("<table border=\"0\" width=\"100%\">");
		sbuffer.append("<tr><td bgcolor=\"#000040\">");
		sbuffer.append("<b><font color=\"white\">Information</font></b>");
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append("<b>Question ID</b>: " + question.getQuestionId());
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		// The section name is resolved through the exam, so the section code must be one the exam
		// knows.
		sbuffer.append("<b>Section</b>: " + exam.getSectionName(question.getSection()));
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		// Toughness and type are integer codes used directly as array indexes. A toughness of 1,
		// for example, shows the entry at index 1 of getToughnessValues(), and a code outside
		// either array throws ArrayIndexOutOfBoundsException.
		sbuffer.append("<b>Toughness</b>: " + JPExam.getToughnessValues()[question.getToughness()]);
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append("<b>Type</b>: " + JPQuestion.getQuestionTypes()[question.getQuestionType()]);
		sbuffer.append("</td></tr>");
		
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append("<b>Explanation</b>: ");
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("<tr><td bgcolor=\"#ECECFF\">");
		sbuffer.append(question.getExplanation());
		sbuffer.append("</td></tr>");
		sbuffer.append("\n");
		sbuffer.append("</td></tr>");
		sbuffer.append("</table>");
		sbuffer.append("\n");
		sbuffer.append("</body></html>");
		sbuffer.append("\n");
		return sbuffer.toString();
	}


}
