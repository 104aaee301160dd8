/*
 * Reads an exam XML document with a DOM parser and fills a new JPExam from it. loadExam parses the
 * URL, creates the exam in an instance field, then processNode walks the root element's children.
 * Listed property names go to processExamNodeElement, Questions to processQuestions and Sections
 * to processSections, and all of them write into that shared field. Each Question's Type value of
 * 0, 1 or 2 selects getSCQuestion, getMCQuestion or getFBQuestion, which read the same common
 * fields and then their own Choices block. Arrays are sized with countNodes, so the whitespace
 * text nodes between elements never take a slot.
 */
package syvimex.testviewer.util;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.util.Vector;

import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPFBQuestion;
import syvimex.testviewer.kernel.JPMCQuestion;
import syvimex.testviewer.kernel.JPQuestion;
import syvimex.testviewer.kernel.JPSCQuestion;
import syvimex.util.CodeToURL;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads an exam definition from an XML file into a JPExam.
 */
public class XMLExamLoader {

	/**
	 * Element names that, as direct children of the root, are read as exam-level properties.
	 * processNode tests membership with indexOf, so order here does not matter and a name missing
	 * from this list is skipped silently.
	 */
	private Vector examNodeList=new Vector();
	private Vector questionNodeList;
	private JPExam exam;


	public XMLExamLoader(){
		examNodeList.addElement("Name");
		examNodeList.addElement("Description");
		examNodeList.addElement("Duration");
		examNodeList.addElement("PassPercentage");
		examNodeList.addElement("Instructions");
		examNodeList.addElement("Version");
		examNodeList.addElement("Author");
		examNodeList.addElement("AuthorDescription");
		examNodeList.addElement("AuthorEmail");
		examNodeList.addElement("AuthorURL");
		examNodeList.addElement("Title");

		questionNodeList=new Vector();
		questionNodeList.addElement("ID");
		questionNodeList.addElement("Problem");
		questionNodeList.addElement("Type");
		questionNodeList.addElement("SectionIndex");
		questionNodeList.addElement("Toughness");
		questionNodeList.addElement("Comments");
		questionNodeList.addElement("Exhibit");
		questionNodeList.addElement("Explanation");
		questionNodeList.addElement("Choices");

	}

	/**
	 * Turns the file's absolute path into a URL string with CodeToURL and hands it to the String
	 * overload, so both entry points share one parse path.
	 */
	public JPExam loadExam(File file)throws Exception {
		return loadExam(CodeToURL.toURL(file.getAbsolutePath()));
	}

	public JPExam loadExam(String configURL)throws Exception {
		configURL=CodeToURL.toURL(configURL);

		DOMParser parser = new DOMParser();
		// do not resolve external entities or load external DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Parse failures, such as an unreadable source or malformed XML, propagate as exceptions
		// out of loadExam before any exam is created.
		parser.parse(configURL);
		Document doc=parser.getDocument();//Need to ask the XMLFile for its internal DOM file
		// exam must exist before processNode runs, because every process method writes into this
		// field instead of returning values. Each call replaces the field, so an exam returned by
		// an earlier call is not modified.
		exam=new JPExam();

		processNode(doc);
		return exam;

	}

	/**
	 * The document node starts the parse at the root element. For an element, only the root
	 * element's direct children are examined. Deeper elements are reached only through
	 * processQuestions and processSections.
	 */
	private void processNode(Node node){
		// The document node's children are the root element plus any top-level comments or
		// processing instructions; the latter match neither branch and are ignored.
		if(node.getNodeType()==Node.DOCUMENT_NODE){
			NodeList nodes=node.getChildNodes();
			if(nodes!=null){
				for(int i=0;i<nodes.getLength();i++){
					processNode(nodes.item(i));
				}
			}
		}

		else if(node.getNodeType()==Node.ELEMENT_NODE){
			NodeList children=node.getChildNodes();
			if(children!=null){
				for(int i=0;i<children.getLength();i++){
					// Children whose names match no branch, including the #text whitespace nodes
					// between elements, are skipped.
					if(examNodeList.indexOf(children.item(i).getNodeName())>-1){
						processExamNodeElement(children.item(i));
					}
					else if(children.item(i).getNodeName().equals("Questions")){
						processQuestions(children.item(i));
					}
					else if(children.item(i).getNodeName().equals("Sections")){
						processSections(children.item(i));
					}

				}
			}
		}


	}

	private void processNodeElement(Node node){
		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
		}
	}

	/**
	 * Returns the value of the first child of the given node, or null if it has none.
	 */
	private String getNodeElementValue(Node node){
		// For a text first child this is its text as written, surrounding whitespace included; for
		// an element first child DOM returns null. Callers that feed it to Integer.parseInt need
		// bare digits: <ID>7</ID> gives "7", but <ID> 7 </ID> throws NumberFormatException.
		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			return children.item(0).getNodeValue();
		}
		return null;
	}

	/**
	 * Counts the children of the given name, whatever text or comment nodes stand between them.
	 */
	private int countNodes(NodeList nodes,String name){
		// For example, two Section elements separated by whitespace give a list of five nodes but
		// a count of 2.
		int count=0;
		for(int i=0;i<nodes.getLength();i++)
			if(nodes.item(i).getNodeName().equals(name))
				count++;
		return count;
	}

	private void processExamNodeElement(Node node){

		NodeList children=node.getChildNodes();
		String strVal;

		// An element with no children gets "Not Specified" for the text properties.
		if(node.getChildNodes().getLength()>0)
			strVal=children.item(0).getNodeValue();
		else
			strVal="Not Specified";
		// Each recognised property is echoed to standard output before it is stored.
		System.out.println("Process :\t "+node.getNodeName()+"="+strVal);
		// Duration and PassPercentage read the first child directly rather than strVal, parsed as
		// int and float; a non-numeric value throws NumberFormatException out of loadExam. Version
		// is matched so that it is logged, but sets nothing on the exam.
		if(node.getNodeName().equals("Name"))
			exam.setExamName(strVal);
		else if(node.getNodeName().equals("Description"))
			exam.setDescription(strVal);
		else if(node.getNodeName().equals("Duration"))
			exam.setDuration(Integer.parseInt(children.item(0).getNodeValue()));
		else if(node.getNodeName().equals("PassPercentage"))
			exam.setPassPercentage(Float.parseFloat(children.item(0).getNodeValue()));
		else if(node.getNodeName().equals("Instructions"))
			exam.setInstructions(strVal);
		else if(node.getNodeName().equals("Version"))
			;
		else if(node.getNodeName().equals("Author"))
			exam.setAuthor(strVal);
		else if(node.getNodeName().equals("AuthorDescription"))
			exam.setAuthorDescription(strVal);
		else if(node.getNodeName().equals("AuthorEmail"))
			exam.setAuthorEMail(strVal);
		else if(node.getNodeName().equals("AuthorURL"))
			exam.setAuthorURL(strVal);
		else if(node.getNodeName().equals("Title"))
			exam.setTitle(strVal);
	}

	protected void processSections(Node node){
		NodeList sectionsNodes=node.getChildNodes();
		// One slot per Section element.
		String[] sectionNames=new String[countNodes(sectionsNodes,"Section")];
		String[] sectionDescriptions=new String[countNodes(sectionsNodes,"Section")];
		// Starts at -1 and is incremented when a Section is found, so the first Section writes
		// index 0. A Section without SectionName or SectionDescription leaves null in that slot,
		// and a repeated one overwrites it.
		int sectionCount=-1;
		for(int i=0;i<sectionsNodes.getLength();i++){
			if(sectionsNodes.item(i).getNodeName().equals("Section")){
				sectionCount++;
				NodeList sectionNodes=sectionsNodes.item(i).getChildNodes();
				for(int j=0;j<sectionNodes.getLength();j++){
					if(sectionNodes.item(j).getNodeName().equals("SectionName")){
						sectionNames[sectionCount]=this.getNodeElementValue(sectionNodes.item(j));
					}
					else if(sectionNodes.item(j).getNodeName().equals("SectionDescription")){
						sectionDescriptions[sectionCount]=this.getNodeElementValue(sectionNodes.item(j));
					}
				}
			}
		}
		// Both arrays follow the order of the Section elements, so index 0 is the first Section in
		// the file.
		exam.setSectionNames(sectionNames);
		exam.setSectionDescriptions(sectionDescriptions);
	}



	protected void processQuestions(Node node){
		// One slot per Question element, as in processSections.
		JPQuestion[] questions=new JPQuestion[countNodes(node.getChildNodes(),"Question")];
		int qcount=0;

		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			for(int i=0;i<children.getLength();i++)
				if(children.item(i).getNodeName().equals("Question")){
					// qcount advances only on Question elements, so two Questions separated by
					// whitespace land in slots 0 and 1. A Question whose Type is not 0 to 2 stores
					// null in its slot.
					questions[qcount++]=getQuestion(children.item(i));
				}
		}
		exam.setQuestions(questions);
	} // processQuestions

	/**
	 * Builds the question according to its type, read from its Type child.
	 */
	protected JPQuestion getQuestion(Node node){
		JPQuestion question=null;
		// A Question element with no children returns null.
		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			String type=null;
			for(int i=0;i<children.getLength();i++)
				if(children.item(i).getNodeName().equals("Type"))
					type=this.getNodeElementValue(children.item(i));
			// With several Type children the last one wins; with none, type stays null and
			// Integer.parseInt throws NumberFormatException.
			int qtype=Integer.parseInt(type);
			// Values other than 0, 1 and 2 match no case and the method returns null.
			switch(qtype){
				case 0:
					question=getSCQuestion(node);
					break;
				case 1:
					question=getMCQuestion(node);
					break;
				case 2:
					question=getFBQuestion(node);
					break;
			}
		}
		return question;
	}

	protected JPSCQuestion getSCQuestion(Node node){
		JPSCQuestion question=new JPSCQuestion();

		// Children are matched by name in any order. ID, SectionIndex and Toughness go through
		// getNodeElementValue to Integer.parseInt, so an empty one passes null and throws
		// NumberFormatException.
		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			for(int i=0;i<children.getLength();i++){
				if(children.item(i).getNodeName().equals("ID")){
					question.setQuestionId(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("SectionIndex")){
					question.setSection(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Toughness")){
					question.setToughness(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Problem")){
					question.setProblem(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Comments")){
					question.setComments(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Exhibit")){
					question.setExhibit(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Explanation")){
					question.setExplanation(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Choices")){
					NodeList choiceNodes=children.item(i).getChildNodes();
					// Choices are sized the same way, one slot per Choice element.
					int noofchoices=countNodes(choiceNodes,"Choice");
					String[] choiceValue=new String[noofchoices];
					String[] choiceComment=new String[noofchoices];
					// Stays -1 when no choice is validated, and when several say "true" the last
					// one wins. For example, Choices A, B and C with only B true give
					// correctChoice 1.
					int correctChoice=-1;
					// Starts at -1 and is incremented on each Choice, so the first Choice fills
					// index 0, as in processSections.
					int choiceCount=-1;
					for(int j=0;j<choiceNodes.getLength();j++){
						if(choiceNodes.item(j).getNodeName().equals("Choice")){
							choiceCount++;
							NodeList choiceNode=choiceNodes.item(j).getChildNodes();
							for(int k=0;k<choiceNode.getLength();k++){
								if(choiceNode.item(k).getNodeName().equals("ChoiceValue"))
									choiceValue[choiceCount]=getNodeElementValue(choiceNode.item(k));
								else if(choiceNode.item(k).getNodeName().equals("ChoiceComment"))
									choiceComment[choiceCount]=getNodeElementValue(choiceNode.item(k));
								else if(choiceNode.item(k).getNodeName().equals("ChoiceValidation")){
									// Only the exact text "true" counts as correct; an empty
									// ChoiceValidation does not.
									if("true".equals(getNodeElementValue(choiceNode.item(k))))
										correctChoice=choiceCount;
								}
							}
						}
					}
					// These setters run only inside the Choices branch, so a question without a
					// Choices element never has them set here.
					question.setChoiceComments(choiceComment);
					question.setChoices(choiceValue);
					question.setCorrectChoice(correctChoice);
				}
			}
		}
		return question;
	}

	protected JPMCQuestion getMCQuestion(Node node){
		JPMCQuestion question=new JPMCQuestion();

		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			for(int i=0;i<children.getLength();i++){
				if(children.item(i).getNodeName().equals("ID")){
					question.setQuestionId(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("SectionIndex")){
					question.setSection(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Toughness")){
					question.setToughness(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Problem")){
					question.setProblem(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Comments")){
					question.setComments(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Exhibit")){
					question.setExhibit(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Explanation")){
					question.setExplanation(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Choices")){
					NodeList choiceNodes=children.item(i).getChildNodes();
					int noofchoices=countNodes(choiceNodes,"Choice");
					String[] choiceValue=new String[noofchoices];
					String[] choiceComment=new String[noofchoices];
					// Unlike getSCQuestion, each choice has its own flag; a choice with no
					// ChoiceValidation keeps the array default false.
					boolean[] correctChoice=new boolean[noofchoices];

					int choiceCount=-1;
					// cccount counts the flags set to true: choices A true, B false and C true
					// give {true, false, true} and a count of 2.
					int cccount=0;
					for(int j=0;j<choiceNodes.getLength();j++){
						if(choiceNodes.item(j).getNodeName().equals("Choice")){
							choiceCount++;
							NodeList choiceNode=choiceNodes.item(j).getChildNodes();
							for(int k=0;k<choiceNode.getLength();k++){
								if(choiceNode.item(k).getNodeName().equals("ChoiceValue"))
									choiceValue[choiceCount]=getNodeElementValue(choiceNode.item(k));
								else if(choiceNode.item(k).getNodeName().equals("ChoiceComment"))
									choiceComment[choiceCount]=getNodeElementValue(choiceNode.item(k));
								else if(choiceNode.item(k).getNodeName().equals("ChoiceValidation")){
									if("true".equals(getNodeElementValue(choiceNode.item(k)))){
										correctChoice[choiceCount]=true;
										cccount++;
									}
									else
										correctChoice[choiceCount]=false;
								}
							}
						}
					}
					question.setChoiceComments(choiceComment);
					question.setChoices(choiceValue);
					question.setCorrectChoices(correctChoice);
					// The count is stored separately from the flag array, so both must come from
					// the same loop to agree.
					question.setCorrectChoicesCount(cccount);
				}
			}
		}
		return question;
	}

	protected JPFBQuestion getFBQuestion(Node node){
		JPFBQuestion question=new JPFBQuestion();

		// Reads the same common fields as the other two builders. Inside Choices only ChoiceValue
		// and CaseSensitive are read; ChoiceComment and ChoiceValidation are not.
		if(node.getChildNodes().getLength()>0){
			NodeList children=node.getChildNodes();
			for(int i=0;i<children.getLength();i++){
				if(children.item(i).getNodeName().equals("ID")){
					question.setQuestionId(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("SectionIndex")){
					question.setSection(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Toughness")){
					question.setToughness(Integer.parseInt(getNodeElementValue(children.item(i))));
				}
				else if(children.item(i).getNodeName().equals("Problem")){
					question.setProblem(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Comments")){
					question.setComments(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Exhibit")){
					question.setExhibit(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Explanation")){
					question.setExplanation(getNodeElementValue(children.item(i)));
				}
				else if(children.item(i).getNodeName().equals("Choices")){
					NodeList choiceNodes=children.item(i).getChildNodes();
					int noofchoices=countNodes(choiceNodes,"Choice");
					String[] choiceValue=new String[noofchoices];
					String[] choiceComment=new String[noofchoices];
					boolean[] caseSensitive=new boolean[noofchoices];

					int choiceCount=-1;
					for(int j=0;j<choiceNodes.getLength();j++){
						if(choiceNodes.item(j).getNodeName().equals("Choice")){
							choiceCount++;
							NodeList choiceNode=choiceNodes.item(j).getChildNodes();
							for(int k=0;k<choiceNode.getLength();k++){
								if(choiceNode.item(k).getNodeName().equals("ChoiceValue"))
									choiceValue[choiceCount]=getNodeElementValue(choiceNode.item(k));
								else if(choiceNode.item(k).getNodeName().equals("CaseSensitive")){
									if("true".equals(getNodeElementValue(choiceNode.item(k)))){
										caseSensitive[choiceCount]=true;
										// Any one choice marked "true" sets the flag on the whole
										// question, and nothing here sets it back to false.
										question.setCaseSensitive(true);
									}
									else
										caseSensitive[choiceCount]=false;
								}
							}
						}
					}
					// The choice values reach the question; it is case-sensitive when a choice says "true".
					question.setPossibleAnswers(choiceValue);
				}
			}
		}
		// Setters are called only for elements present, so a Question with no Choices returns
		// without possible answers set here.
		return question;
	}

}
