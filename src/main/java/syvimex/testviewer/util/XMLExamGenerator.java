package syvimex.testviewer.util;

import com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPFBQuestion;
import syvimex.testviewer.kernel.JPMCQuestion;
import syvimex.testviewer.kernel.JPQuestion;
import syvimex.testviewer.kernel.JPSCQuestion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * This utility class generates XML version of JPilotExam defined
 * exam definition file.
 *
 */
public class XMLExamGenerator {
    
    
    // MUST have a private constructor to prevent instantiation of object.
    private XMLExamGenerator() {
    }
    
    /**
     * This static public method allows you to generate XML version of JPilotExam exam
     * definition file.
     *
     * @param exam This is the JPilotExam bean to convert into XML.
     * @param fileName This is the target file name to store the output.
     */
    public static void generateXMLExam(JPExam exam, String fileName) throws IOException {
        // pass it for generating xml exam definition ...
        generateXMLExam(exam, new File(fileName));
    }
    
    /**
     * This static public method allows you to generate XML version of JPilotExam exam
     * definition file.
     *
     * @param exam This is the JPilotExam bean to convert into XML.
     * @param examFile This is the target file to store the output.
     */
    public static void generateXMLExam(JPExam exam, File examFile) throws IOException {
        // All public entry points end up here. The result goes only to the file, and a failure to
        // write it reaches the caller as an IOException.
        generateXMLDocument(exam, examFile);
    }
    
    /**
     * This static method generates the XML version of JPilotExam exam
     * definition file as a generic DOM document.
     *
     * @param exam This is the JPilotExam bean to convert into XML.
     * @param examFile This is the target file to store the output.
     */
    protected static void generateXMLDocument(JPExam exam, File examFile) throws IOException {
        // gets a generic DOM document to add some exam items ...
        try {
            // use xerces as default ...
            DocumentBuilderFactory dbFactory =
                    DocumentBuilderFactoryImpl.newInstance();
            // use a generic doc builder and doc ...
            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
            // The document lives in a static field, so each call replaces the document from the
            // previous call before building on it.
            xmlDoc = docBuilder.newDocument();
        } catch(Exception e) {
            // On failure the error is only printed and building goes on with xmlDoc as it stands,
            // which is null if no call has succeeded yet.
            System.out.println("Error " + e);
        }
        
        // start adding program specific tags ...
        // create exam element ...
        Element item, qitem, root = xmlDoc.createElement(TAG_EXAM);
        // generate Name Element ...
        item = xmlDoc.createElement(TAG_NAME);
        // The children of Exam are written in a fixed order: Name, Description, Duration,
        // PassPercentage, Instructions, Version, the four Author elements, Title, Questions, then
        // Sections.
        item.appendChild(xmlDoc.createTextNode(exam.getExamName()));
        root.appendChild(item);
        // generate Description Element
        item = xmlDoc.createElement(TAG_DESCRIPTION);
        // CDATA keeps markup characters in the description as written instead of escaping them.
        // The same holds for Instructions, Problem, Exhibit, Explanation and the choice texts.
        item.appendChild(xmlDoc.createCDATASection(exam.getDescription()));
        root.appendChild(item);
        // generate Duration Element ...
        item = xmlDoc.createElement(TAG_DURATION);
        item.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getDuration())));
        root.appendChild(item);
        // generate PassPercentage Element ...
        item = xmlDoc.createElement(TAG_PASS_PERCENTAGE);
        item.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getPassPercentage())));
        root.appendChild(item);
        // generate Instructions Element ...
        item = xmlDoc.createElement(TAG_INSTRUCTIONS);
        item.appendChild(xmlDoc.createCDATASection(exam.getInstructions()));
        root.appendChild(item);
        // generate Version Element ...
        item = xmlDoc.createElement(TAG_VERSION);
        // The version is written as major and minor joined by a dot. For example, 2 and 3 become
        // "2.3".
        item.appendChild(xmlDoc.createTextNode(
                exam.getMajorVersion() + "." + exam.getMinorVersion()));
        root.appendChild(item);
        // generate Author Element ...
        item = xmlDoc.createElement("Author");
        item.appendChild(xmlDoc.createTextNode(exam.getAuthor()));
        root.appendChild(item);
        // generate AuthorDescription Element ...
        item = xmlDoc.createElement("AuthorDescription");
        item.appendChild(xmlDoc.createTextNode(exam.getAuthorDescription()));
        root.appendChild(item);
        // generate AuthorEmail Element ...
        item = xmlDoc.createElement("AuthorEmail");
        item.appendChild(xmlDoc.createTextNode(exam.getAuthorEMail()));
        root.appendChild(item);
        // generate AuthorURL Element ...
        item = xmlDoc.createElement("AuthorURL");
        item.appendChild(xmlDoc.createTextNode(exam.getAuthorURL()));
        root.appendChild(item);
        
        // generate Title Element ...
        item = xmlDoc.createElement("Title");
        item.appendChild(xmlDoc.createTextNode(exam.getTitle()));
        root.appendChild(item);
        
        // generate Questions Element ...
        qitem = xmlDoc.createElement(TAG_QUESTIONS);
        // The loop is bounded by getQuestionsCount() but indexes getQuestions(), so that array
        // must hold at least that many entries.
        for(int i = 0;i < exam.getQuestionsCount();i ++) {
            // generate Question Element & add it to the Questions Node ...
            item = xmlDoc.createElement(TAG_QUESTION);
            
            Element subitem;
            // generate Question ID Element ...
            subitem = xmlDoc.createElement("ID");
            subitem.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getQuestions()[i].getQuestionId())));
            item.appendChild(subitem);
            // Question Type
            subitem = xmlDoc.createElement("Type");
            subitem.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getQuestions()[i].getQuestionType())));
            item.appendChild(subitem);
            // Section index
            subitem = xmlDoc.createElement("SectionIndex");
            subitem.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getQuestions()[i].getSection())));
            item.appendChild(subitem);
            // Problem
            subitem = xmlDoc.createElement("Problem");
            subitem.appendChild(xmlDoc.createCDATASection(exam.getQuestions()[i].getProblem()));
            item.appendChild(subitem);
            // Toughness
            subitem = xmlDoc.createElement("Toughness");
            subitem.appendChild(xmlDoc.createTextNode(String.valueOf(exam.getQuestions()[i].getToughness())));
            item.appendChild(subitem);
            // Exhibit
            subitem = xmlDoc.createElement("Exhibit");
            subitem.appendChild(xmlDoc.createCDATASection(exam.getQuestions()[i].getExhibit()));
            item.appendChild(subitem);
            // Explanation
            subitem = xmlDoc.createElement("Explanation");
            subitem.appendChild(xmlDoc.createCDATASection(exam.getQuestions()[i].getExplanation()));
            item.appendChild(subitem);
            
            // add the choices for the specific question type
            switch(exam.getQuestions()[i].getQuestionType()) {
                // The type code alone picks the cast, so a code of 0, 1 or 2 must come with a
                // JPSCQuestion, JPMCQuestion or JPFBQuestion respectively, or the cast throws
                // ClassCastException. Any other code matches no case, and the question is written
                // without a Choices element.
                case JPQuestion.SINGLE_CHOICE:
                    JPSCQuestion question = (JPSCQuestion) exam.getQuestions()[i];
                    // create choices element and append it to the question
                    Element choicesitem = xmlDoc.createElement("Choices");
                    // Values and comments share the index j, so getChoiceComments() must hold at
                    // least getChoicesCount() entries.
                    for(int j = 0;j < question.getChoicesCount();j ++) {
                        Element choiceitem = xmlDoc.createElement(TAG_CHOICE);
                        
                        Element choicevalueitem = xmlDoc.createElement("ChoiceValue");
                        // String.valueOf writes a null object entry as the text "null" rather than
                        // failing.
                        choicevalueitem.appendChild(
                                xmlDoc.createCDATASection(String.valueOf(question.getChoices()[j])));
                        choiceitem.appendChild(choicevalueitem);
                        Element choicecommentitem = xmlDoc.createElement("ChoiceComment");
                        choicecommentitem.appendChild(
                                xmlDoc.createCDATASection(String.valueOf(question.getChoiceComments()[j])));
                        choiceitem.appendChild(choicecommentitem);
                        Element choicevalidationitem = xmlDoc.createElement("ChoiceValidation");
                        // Exactly one choice is marked, the one whose index equals
                        // getCorrectChoice(). For example, correct choice 2 of four choices gives
                        // false, false, true, false.
                        choicevalidationitem.appendChild(
                                xmlDoc.createTextNode(String.valueOf(question.getCorrectChoice() == j ? "true" : "false")));
                        choiceitem.appendChild(choicevalidationitem);
                        
                        // append choice element to choices element
                        choicesitem.appendChild(choiceitem);
                    }
                    // append choices to question
                    item.appendChild(choicesitem);
                    break;
                case JPQuestion.MULTIPLE_CHOICE:
                    JPMCQuestion mcquestion = (JPMCQuestion) exam.getQuestions()[i];
                    // create choices element and append it to the question
                    choicesitem = xmlDoc.createElement("Choices");
                    for(int j = 0;j < mcquestion.getChoicesCount();j ++) {
                        Element choiceitem = xmlDoc.createElement(TAG_CHOICE);
                        
                        Element choicevalueitem = xmlDoc.createElement("ChoiceValue");
                        choicevalueitem.appendChild(
                                xmlDoc.createCDATASection(String.valueOf(mcquestion.getChoices()[j])));
                        choiceitem.appendChild(choicevalueitem);
                        Element choicecommentitem = xmlDoc.createElement("ChoiceComment");
                        choicecommentitem.appendChild(
                                xmlDoc.createCDATASection(String.valueOf(mcquestion.getChoiceComments()[j])));
                        choiceitem.appendChild(choicecommentitem);
                        Element choicevalidationitem = xmlDoc.createElement("ChoiceValidation");
                        // Each choice takes its flag from the same index, so getCorrectChoices()
                        // must hold at least getChoicesCount() entries.
                        choicevalidationitem.appendChild(
                                xmlDoc.createTextNode(String.valueOf(mcquestion.getCorrectChoices()[j])));
                        choiceitem.appendChild(choicevalidationitem);
                        
                        // append choice element to choices element
                        choicesitem.appendChild(choiceitem);
                    }
                    // append choices to question
                    item.appendChild(choicesitem);
                    break;
                case JPQuestion.FILL_IN_THE_BLANK:
                    JPFBQuestion fbquestion = (JPFBQuestion) exam.getQuestions()[i];
                    // create choices element and append it to the question
                    choicesitem = xmlDoc.createElement("Choices");
                    for(int j = 0;j < fbquestion.getPossibleAnswers().length;j ++) {
                        Element choiceitem = xmlDoc.createElement(TAG_CHOICE);
                        
                        Element choicevalueitem = xmlDoc.createElement("ChoiceValue");
                        choicevalueitem.appendChild(
                                xmlDoc.createCDATASection(String.valueOf(fbquestion.getPossibleAnswers()[j])));
                        choiceitem.appendChild(choicevalueitem);
                        // Every fill-in answer is written with the question's case sensitivity.
                        Element csitem = xmlDoc.createElement("CaseSensitive");
                        csitem.appendChild(
                                xmlDoc.createTextNode(String.valueOf(fbquestion.isCaseSensitive())));
                        choiceitem.appendChild(csitem);
                        
                        // append choice element to choices element
                        choicesitem.appendChild(choiceitem);
                    }
                    // append choices to question
                    item.appendChild(choicesitem);
                    break;
            }
            // add question ...
            qitem.appendChild(item);
        }
        // Questions is always written, and it stays empty when the exam has no questions.
        root.appendChild(qitem);
        
        // generate sections element
        Element sectionItem;
        // Sections is always written, and it stays empty when there are no section names.
        Element sectionsItem = xmlDoc.createElement("Sections");
        for(int i = 0;i < exam.getSectionNames().length;i ++) {
            sectionItem = xmlDoc.createElement("Section");
            Element sectionNameItem = xmlDoc.createElement("SectionName");
            sectionNameItem.appendChild(
                    xmlDoc.createTextNode(exam.getSectionNames()[i]));
            // create description item
            Element sectionDescriptionItem = xmlDoc.createElement("SectionDescription");
            // Descriptions are read by the name's index, so getSectionDescriptions() must be at
            // least as long as getSectionNames().
            sectionDescriptionItem.appendChild(xmlDoc.createTextNode(exam.getSectionDescriptions()[i]));
            // append items to sectionItem
            sectionItem.appendChild(sectionNameItem);
            sectionItem.appendChild(sectionDescriptionItem);
            // append section item to sections
            sectionsItem.appendChild(sectionItem);
        }
        // append sections item to root
        root.appendChild(sectionsItem);
        
        // append exam element as the child of main document
        xmlDoc.appendChild(root);
        
        // Now write the document into target file as xml ...
        writeToOutputStream(xmlDoc, examFile);
    }
    
    /**
     * The document is written as XML 1.0 in UTF-8, indented by four spaces.
     */
    private static void writeToOutputStream(Document xmlDoc, File outputFile) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        XMLSerializer xmlExamSerializer = null;
        OutputFormat outFormat = null;
        
        // FileOutputStream creates or truncates the target before serializing, so a failure part
        // way through leaves a partial file. An IOException is printed and passed on to the
        // caller, and the file is closed in either case.
        try {
            // write as xml ...
            fos = new FileOutputStream(outputFile);
            bos = new BufferedOutputStream(fos);
            outFormat = new OutputFormat();
            // set output format stuff
            outFormat.setEncoding(XML_ENCODING);
            outFormat.setVersion(XML_VERSION);
            outFormat.setIndenting(true);
            outFormat.setIndent(4);
            // output the exam into file
            xmlExamSerializer = new XMLSerializer(bos, outFormat);
            xmlExamSerializer.serialize(xmlDoc);
            // flush and close both output streams
            bos.close();
            // Closing bos has already flushed and closed fos, so this close has no further effect.
            fos.close();
        } catch(IOException ioEx) {
            // catch the ioex, print it to the std out and pass it on.
            System.out.println("Error " + ioEx);
            throw ioEx;
        } finally {
            if (fos != null) fos.close();
        }
    }
    
    private static void showUsage() {
        System.out.println("ERROR : You need to provide JPE Builder exam file to convert into XML exam.");
        System.out.println("Usage : java org.jpilotexam.util.XMLExamGenerator " +
                "<<JPE Builder exam file>> <<XML exam file name>>");
    }
    
    // These are the global variables
    private static Document xmlDoc = null;
    private static String xmlStr = null;
    // These are the virtual root document name tags ...
    private final static String TAG_EXAM = "Exam";
    private final static String TAG_NAME = "Name";
    private final static String TAG_DESCRIPTION = "Description";
    private final static String TAG_DURATION = "Duration";
    private final static String TAG_INSTRUCTIONS = "Instructions";
    private final static String TAG_VERSION = "Version";
    private final static String TAG_MAX_QUESTIONS = "MaxQuestions";
    private final static String TAG_PASS_PERCENTAGE = "PassPercentage";
    private final static String TAG_QUESTIONS = "Questions";
    private final static String TAG_QUESTION = "Question";
    private final static String TAG_TYPE_ID = "TypeId";
    private final static String TAG_QUESTION_ID = "QuestionId";
    private final static String TAG_PROBLEM = "Problem";
    private final static String TAG_EXPLANATION = "Explanation";
    private final static String TAG_CHOICES = "Chioces";
    private final static String TAG_CHOICE = "Choice";
    private final static String TAG_SECTION_ID = "SectionId";
    private final static String TAG_ = "";
    private final static String XML_VERSION = "1.0";
    private final static String XML_ENCODING = "UTF-8";
}
