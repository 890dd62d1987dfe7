/*
 * Builds rounds of multiple-choice quiz questions from parallel Android resource arrays of element
 * data, organic compound images and glassware images, plus arithmetic nuclide puzzles. The text
 * generators share one path: they pair the aligned TypedArray values by index into TextOption
 * entries. Then, for each of 32 questions, they take the head of a shuffled pool as the subject
 * and remove it, and fill four cards either from other pool entries or from a separate category
 * list. Finally they shuffle the cards and attach a random palette color. questionsByType
 * dispatches on a numeric type and can interleave several generators, while similarityQuestions
 * computes its numbers instead of reading resources. Every TypedArray is recycled only after all
 * its values have been copied out.
 */
package app.element.data;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import app.util.AppUtils;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameQuestionText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Holds only the Context, and every generator re-reads its resources on each call, so calls are
 * independent and can come in any order.
 */
public class QuestionBuilder{

	/**
	 * Source of Resources for every lookup and of the colors fetched through
	 * AppUtils.getPaletteColor.
	 */
	public final Context context;

	public QuestionBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Prompt is an element name and answer its symbol. Per question the pool is shuffled, its
	 * first four entries give the four cards, and entry 0 becomes the subject and is removed so no
	 * element is asked twice in one call. The pool shrinks by one each round but still needs four
	 * entries, so the symbol array needs at least 35 entries or get(3) fails on the last round.
	 * The result always has 32 questions.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> symbolQuestions(){

		Resources resources = context.getResources();

		TypedArray arraySymbol = resources.obtainTypedArray(R.array.db_element_col_symbol);
		TypedArray arrayName = resources.obtainTypedArray(R.array.db_element_col_name);
		String symbol = resources.getString(R.string.game_question_symbol);

		int rand;
		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();

		// Index i pairs the i-th name with the i-th symbol, so both arrays must list elements in
		// the same order and the name array must cover every index of the symbol array.
		for (int i = 0; i < arraySymbol.length(); i++){
			arrayTextOption.add(new TextOption(arrayName.getString(i), arraySymbol.getString(i)));
		}

		for (int i = 0; i < 32; i++){
			answers.clear();

			// Shuffling before reading the head makes both the subject and its three distractors
			// random, and because the subject is entry 0 its answer is always among the four
			// cards.
			Collections.shuffle(arrayTextOption);
			answers.add(arrayTextOption.get(0).answer);
			answers.add(arrayTextOption.get(1).answer);
			answers.add(arrayTextOption.get(2).answer);
			answers.add(arrayTextOption.get(3).answer);
			TextOption textOption = arrayTextOption.get(0);
			// Removing the subject here means later rounds draw only from the remaining entries.
			arrayTextOption.remove(0);
			// Without this shuffle the correct answer would always sit in the first card.
			Collections.shuffle(answers);

			// A fresh array per question keeps each question's cards independent of the answers
			// list, which is cleared and refilled next round.
			String[] cards = new String[4];
			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			// nextInt(10) gives an index from 0 to 9 for AppUtils.getPaletteColor.
			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}

		// Recycling comes after the loops because TypedArray values can't be read once recycled,
		// while the strings already copied into TextOption stay usable.
		arraySymbol.recycle();
		arrayName.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Same algorithm as symbolQuestions with roles swapped: the symbol is the prompt and the name
	 * is the answer, with the same 35-entry minimum.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> nameQuestions(){

		Resources resources = context.getResources();
		TypedArray arraySymbol = resources.obtainTypedArray(R.array.db_element_col_symbol);
		TypedArray arrayName = resources.obtainTypedArray(R.array.db_element_col_name);
		String symbol = resources.getString(R.string.game_question_name);

		int rand;
		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();

		for (int i = 0; i < arraySymbol.length(); i++){
			// Argument order is reversed from symbolQuestions: symbol first as the prompt, name
			// second as the answer.
			arrayTextOption.add(new TextOption(arraySymbol.getString(i), arrayName.getString(i)));
		}

		for (int i = 0; i < 32; i++){
			answers.clear();

			Collections.shuffle(arrayTextOption);
			answers.add(arrayTextOption.get(0).answer);
			answers.add(arrayTextOption.get(1).answer);
			answers.add(arrayTextOption.get(2).answer);
			answers.add(arrayTextOption.get(3).answer);
			TextOption textOption = arrayTextOption.get(0);
			arrayTextOption.remove(0);
			Collections.shuffle(answers);

			String[] cards = new String[4];
			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}
		arraySymbol.recycle();
		arrayName.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Asks for an element's atomic number given its name, reading the number column as strings;
	 * pool handling and card selection match symbolQuestions.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> atomicNumberQuestions(){

		Resources resources = context.getResources();
		TypedArray
				arrayAtomicNumber = resources.obtainTypedArray(R.array.db_element_col_atomic_number),
				arrayName = resources.obtainTypedArray(R.array.db_element_col_name);

		String symbol = resources.getString(R.string.game_question_atomic_number);
		int rand;
		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();

		for (int i = 0; i < arrayAtomicNumber.length(); i++){
			arrayTextOption.add(new TextOption(arrayName.getString(i), arrayAtomicNumber.getString(i)));
		}

		for (int i = 0; i < 32; i++){
			answers.clear();
			Collections.shuffle(arrayTextOption);
			answers.add(arrayTextOption.get(0).answer);
			answers.add(arrayTextOption.get(1).answer);
			answers.add(arrayTextOption.get(2).answer);
			answers.add(arrayTextOption.get(3).answer);
			TextOption textOption = arrayTextOption.get(0);
			arrayTextOption.remove(0);
			Collections.shuffle(answers);
			String[] cards = new String[4];

			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}

		arrayAtomicNumber.recycle();
		arrayName.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Cards come from a separate category list rather than from other elements, so each round
	 * takes only one entry from the element pool and 32 element entries suffice. The three
	 * distractors are random categories other than the correct one.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> classificationQuestions(){

		Resources resources = context.getResources();

		TypedArray
				arrayName = resources.obtainTypedArray(R.array.db_element_col_name),
				arrayMetallicIndex = resources.obtainTypedArray(R.array.db_element_col_classification),
				arrayClassification = resources.obtainTypedArray(R.array.list_game_classifications);

		String symbol = resources.getString(R.string.game_question_classification);
		int rand;

		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();
		ArrayList<String> options = new ArrayList<>();

		// Loop bound is the classification column's length, so the name array must cover the same
		// indices.
		for (int i = 0; i < arrayMetallicIndex.length(); i++){
			arrayTextOption.add(new TextOption(arrayName.getString(i), arrayMetallicIndex.getString(i)));
		}

		for (int i = 0; i < 32; i++){
			answers.clear();
			options.clear();
			Collections.shuffle(arrayTextOption);
			TextOption textOption = arrayTextOption.get(0);
			arrayTextOption.remove(0);
			String[] cards = new String[4];

			// The category list is rebuilt each round because the previous round removed an entry
			// from it.
			for (int j = 0; j < arrayClassification.length(); j++){
				options.add(arrayClassification.getString(j));
			}
			// Removes the first string equal to the answer so it can't appear twice on the cards;
			// if no entry matches, nothing is removed. At least three entries must remain for
			// get(2): with five categories including the answer, four remain and the first three
			// after shuffling become distractors.
			options.remove(textOption.answer);
			Collections.shuffle(options);
			// The correct answer is added first and the shuffle below moves it to a random card.
			answers.add(textOption.answer);
			answers.add(options.get(0));
			answers.add(options.get(1));
			answers.add(options.get(2));
			Collections.shuffle(answers);

			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}

		arrayMetallicIndex.recycle();
		arrayName.recycle();
		arrayClassification.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Same structure as classificationQuestions, with the group column as answers and
	 * list_game_groups as the distractor source.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> groupQuestions(){

		Resources resources = context.getResources();

		TypedArray arrayName = resources.obtainTypedArray(R.array.db_element_col_name);
		TypedArray arrayGroup = resources.obtainTypedArray(R.array.db_element_col_group);
		TypedArray arrayGameGroups = resources.obtainTypedArray(R.array.list_game_groups);
		String symbol = resources.getString(R.string.game_question_group);
		int rand;
		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();
		ArrayList<String> options = new ArrayList<>();

		for (int i = 0; i < arrayGroup.length(); i++){
			arrayTextOption.add(new TextOption(arrayName.getString(i), arrayGroup.getString(i)));
		}

		for (int i = 0; i < 32; i++){
			answers.clear();
			options.clear();
			Collections.shuffle(arrayTextOption);
			TextOption textOption = arrayTextOption.get(0);
			arrayTextOption.remove(0);
			String[] cards = new String[4];

			for (int j = 0; j < arrayGameGroups.length(); j++){
				options.add(arrayGameGroups.getString(j));
			}
			// Matching is by string equality, so a group value in the element column must be
			// spelled exactly as in list_game_groups to be excluded from the distractors.
			options.remove(textOption.answer);
			Collections.shuffle(options);

			answers.add(textOption.answer);
			answers.add(options.get(0));
			answers.add(options.get(1));
			answers.add(options.get(2));
			Collections.shuffle(answers);

			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}

		arrayGroup.recycle();
		arrayName.recycle();
		arrayGameGroups.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Unlike the other category generators, the element pool is shuffled once up front and then
	 * consumed from the head. The cards are the first four entries of the shuffled block list, so
	 * that list needs at least four entries.
	 */
	@SuppressWarnings("ConstantConditions")
	public final ArrayList<GameQuestionText> blockQuestions(){

		Resources resources = context.getResources();

		TypedArray arrayName = resources.obtainTypedArray(R.array.db_element_col_name);
		TypedArray arrayBlock = resources.obtainTypedArray(R.array.db_element_col_block);
		TypedArray arrayGameBlock = resources.obtainTypedArray(R.array.list_game_block);
		String symbol = resources.getString(R.string.game_question_block);
		int rand;
		ArrayList<TextOption> arrayTextOption = new ArrayList<>();
		ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();

		for (int i = 0; i < arrayBlock.length(); i++){
			arrayTextOption.add(new TextOption(arrayName.getString(i), arrayBlock.getString(i)));
		}

		// One shuffle is enough here because entries are removed from the head and never
		// reinserted, so the order stays random.
		Collections.shuffle(arrayTextOption);
		for (int i = 0; i < 32; i++){
			answers.clear();
			TextOption textOption = arrayTextOption.get(0);
			arrayTextOption.remove(0);
			String[] cards = new String[4];

			// The whole block list is copied in each round because answers is cleared at the top
			// of the loop.
			for (int j = 0; j < arrayGameBlock.length(); j++){
				answers.add(arrayGameBlock.getString(j));
			}
			Collections.shuffle(answers);

			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}

			rand = new Random().nextInt(10);
			arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
		}

		arrayBlock.recycle();
		arrayName.recycle();
		arrayGameBlock.recycle();
		return arrayGameQuestionText;
	}

	/**
	 * Any value outside 1 to 7, including 0 and negatives, reaches the default and returns name
	 * questions. Each call regenerates from resources, so two calls with the same type give
	 * different random sets.
	 */
	public ArrayList<GameQuestionText> questionsByType(int type){

		switch (type){

			// symbol
			case 1:
				return symbolQuestions();

			// atomic number
			case 2:
				return atomicNumberQuestions();

			// period
			case 3:

				// Period questions are built inline with the same algorithm as groupQuestions,
				// using the period column and list_game_periods; they are not part of the mixed
				// set in case 7.
				Resources resources = context.getResources();

				TypedArray arrayName = resources.obtainTypedArray(R.array.db_element_col_name);
				TypedArray arrayPeriod = resources.obtainTypedArray(R.array.db_element_col_period);
				TypedArray arrayGamePeriods = resources.obtainTypedArray(R.array.list_game_periods);
				String symbol = resources.getString(R.string.game_question_period);

				int rand;
				ArrayList<TextOption> arrayTextOption = new ArrayList<>();
				ArrayList<GameQuestionText> arrayGameQuestionText = new ArrayList<>();
				ArrayList<String> answers = new ArrayList<>();
				ArrayList<String> options = new ArrayList<>();

				for (int i = 0; i < arrayPeriod.length(); i++){
					arrayTextOption.add(new TextOption(arrayName.getString(i), arrayPeriod.getString(i)));
				}
				for (int i = 0; i < 32; i++){
					answers.clear();
					options.clear();
					Collections.shuffle(arrayTextOption);
					TextOption textOption = arrayTextOption.get(0);
					arrayTextOption.remove(0);
					String[] cards = new String[4];

					for (int j = 0; j < arrayGamePeriods.length(); j++){
						options.add(arrayGamePeriods.getString(j));
					}
					options.remove(textOption.answer);
					Collections.shuffle(options);
					answers.add(textOption.answer);
					answers.add(options.get(0));
					answers.add(options.get(1));
					answers.add(options.get(2));
					Collections.shuffle(answers);

					for (int j = 0; j < 4; j++){
						cards[j] = answers.get(j);
					}

					rand = new Random().nextInt(10);
					arrayGameQuestionText.add(new GameQuestionText(textOption.text, AppUtils.getPaletteColor(context, rand), symbol, textOption.answer, cards));
				}
				arrayPeriod.recycle();
				arrayName.recycle();
				arrayGamePeriods.recycle();
				return arrayGameQuestionText;

			// group
			case 4:
				return groupQuestions();
			// block
			case 5:
				return blockQuestions();

			// classification
			case 6:
				return classificationQuestions();

			// mix of all text question types
			case 7:

				// All six generators run in full, 32 questions each, and only the first six from
				// each are kept, so the mixed round has 36 questions.
				ArrayList<GameQuestionText> n = nameQuestions();
				ArrayList<GameQuestionText> s = symbolQuestions();
				ArrayList<GameQuestionText> a = atomicNumberQuestions();
				ArrayList<GameQuestionText> g = groupQuestions();
				ArrayList<GameQuestionText> c = classificationQuestions();
				ArrayList<GameQuestionText> b = blockQuestions();

				ArrayList<GameQuestionText> newQuestionArray = new ArrayList<>();
				// Taking index i from every list interleaves the types, and the shuffle afterwards
				// removes that fixed order; each source list is already random, so its first six
				// are a random sample.
				for (int i = 0; i < 6; i++){
					newQuestionArray.add(n.get(i));
					newQuestionArray.add(s.get(i));
					newQuestionArray.add(a.get(i));
					newQuestionArray.add(g.get(i));
					newQuestionArray.add(c.get(i));
					newQuestionArray.add(b.get(i));
				}
				Collections.shuffle(newQuestionArray);

				n.clear();
				s.clear();
				a.clear();
				g.clear();
				c.clear();
				return newQuestionArray;

			// name
			default:
				return nameQuestions();

		}
	}

	/**
	 * Builds 32 questions about two rows of mass, atomic and neutron numbers, or about one ion row
	 * with a missing number. For each question nextInt(8) picks one of eight cases, and each case
	 * sets answers, questionType and correctAnswer before use. Comparison cases store six values,
	 * two rows ordered mass, atomic, neutron; ion cases store three, with the question mark in the
	 * unknown slot. The four choices are shuffled, copied, and given two independent random
	 * palette colors.
	 */
	@SuppressWarnings("ConstantConditions")
	public ArrayList<GameQuestionSimilarity> similarityQuestions(){

		Resources resources = context.getResources();

		String
				sIsotopes = resources.getString(R.string.game_similarity_isotopes),
				sIsotones = resources.getString(R.string.game_similarity_isotones),
				sIsobars = resources.getString(R.string.game_similarity_isobars),
				sDifferenTypes = resources.getString(R.string.game_similarity_different),
				sEqualTypes = resources.getString(R.string.game_similarity_identical),
				sIonAtomicNumber = resources.getString(R.string.game_similarity_number_z),
				sIonNeutronNumber = resources.getString(R.string.game_similarity_number_n),
				sIonMassNumber = resources.getString(R.string.game_similarity_number_a),
				sQuestionType = resources.getString(R.string.game_similarity_elements_type),
				sQuestionMark = resources.getString(R.string.game_question_mark);


		// These initial values are never read, because cases 0 to 7 cover every result of
		// nextInt(8) and each one assigns all three.
		String[] answers = {};
		String questionType = "";
		String correctAnswer = "";
		ArrayList<GameQuestionSimilarity> newQuestions = new ArrayList<>();
		ArrayList<String> answerChoices = new ArrayList<>();
		ArrayList<String> optionsList = new ArrayList<>();
		for (int p = 0; p < 32; p++){
			// The two lists are reused across iterations, which is safe because each question
			// keeps only the copied options array and its own newly created answers array.
			answerChoices.clear();
			optionsList.clear();
			Random r = new Random();
			int rand = r.nextInt(8);
			switch (rand){
				case 0:
					questionType = sQuestionType;
					// Shared atomic number with two neutron counts. Example: Z = 20 gives neutron
					// draws from randomBetween(10, 20); if both come out 12 the second becomes 13,
					// so the rows are 32/20/12 and 33/20/13.
					int isotopeAtomicNumber = AppUtils.randomBetween(5, 50);
					int isotopeNeutronNumber1 = AppUtils.randomBetween(isotopeAtomicNumber / 2, isotopeAtomicNumber);
					int isotopeNeutronNumber2 = AppUtils.randomBetween(isotopeAtomicNumber / 2, isotopeAtomicNumber);
					// Bumping the second value guarantees the two neutron numbers differ, so the
					// rows never match.
					if (isotopeNeutronNumber1 == isotopeNeutronNumber2) isotopeNeutronNumber2++;
					int isotopeMassNumber1 = isotopeAtomicNumber + isotopeNeutronNumber1;
					int isotopeMassNumber2 = isotopeAtomicNumber + isotopeNeutronNumber2;
					answers = new String[]{String.valueOf(isotopeMassNumber1), String.valueOf(isotopeAtomicNumber), String.valueOf(isotopeNeutronNumber1), String.valueOf(isotopeMassNumber2), String.valueOf(isotopeAtomicNumber), String.valueOf(isotopeNeutronNumber2)};
					optionsList.add(sIsotopes);
					optionsList.add(sIsobars);
					optionsList.add(sIsotones);
					// The fourth choice is the identical or the different label at random, joining
					// the three named relations.
					rand = new Random().nextBoolean() ? 1 : 0;
					optionsList.add(rand == 1 ? sEqualTypes : sDifferenTypes);
					correctAnswer = sIsotopes;
					answerChoices.addAll(optionsList);
					break;

				case 1:
					questionType = sQuestionType;
					// Same mass number, atomic numbers drawn near half of it. Example: A = 40
					// gives range = 4 and bounds 16 to 24; Z1 = 18 and Z2 = 18 becomes 19, so the
					// neutron numbers are 22 and 21.
					int isobarMassNumber = AppUtils.randomBetween(10, 100);
					// The float multiply and int cast truncate: for A = 15, range is 1 and the
					// bounds are (int) 6.5 = 6 and (int) 8.5 = 8.
					int range = (int) (isobarMassNumber * 0.1F);
					int rangeMin = (int) ((isobarMassNumber * 0.5F) - range);
					int rangeMax = (int) ((isobarMassNumber * 0.5F) + range);
					int isobarAtomicNumber1 = AppUtils.randomBetween(rangeMin, rangeMax);
					int isobarAtomicNumber2 = AppUtils.randomBetween(rangeMin, rangeMax);
					if (isobarAtomicNumber1 == isobarAtomicNumber2) isobarAtomicNumber2++;
					int isobarNeutronNumber1 = isobarMassNumber - isobarAtomicNumber1;
					int isobarNeutronNumber2 = isobarMassNumber - isobarAtomicNumber2;
					answers = new String[]{String.valueOf(isobarMassNumber), String.valueOf(isobarAtomicNumber1), String.valueOf(isobarNeutronNumber1), String.valueOf(isobarMassNumber), String.valueOf(isobarAtomicNumber2), String.valueOf(isobarNeutronNumber2)};
					optionsList.add(sIsobars);
					optionsList.add(sIsotopes);
					optionsList.add(sIsotones);
					rand = new Random().nextBoolean() ? 1 : 0;
					optionsList.add(rand == 1 ? sEqualTypes : sDifferenTypes);
					correctAnswer = sIsobars;
					answerChoices.addAll(optionsList);
					break;

				case 2:
					questionType = sQuestionType;
					// Shared neutron number with two atomic numbers, mirroring case 0. Example: N
					// = 30 with atomic draws of 22 and 25 from randomBetween(15, 30) gives mass
					// numbers 52 and 55.
					int isotoneNeutronNumber = AppUtils.randomBetween(5, 50);
					int isotoneAtomicNumber1 = AppUtils.randomBetween(isotoneNeutronNumber / 2, isotoneNeutronNumber);
					int isotoneAtomicNumber2 = AppUtils.randomBetween(isotoneNeutronNumber / 2, isotoneNeutronNumber);
					if (isotoneAtomicNumber1 == isotoneAtomicNumber2) isotoneAtomicNumber2++;
					int isotoneMassNumber1 = isotoneAtomicNumber1 + isotoneNeutronNumber;
					int isotoneMassNumber2 = isotoneAtomicNumber2 + isotoneNeutronNumber;
					answers = new String[]{String.valueOf(isotoneMassNumber1), String.valueOf(isotoneAtomicNumber1), String.valueOf(isotoneNeutronNumber), String.valueOf(isotoneMassNumber2), String.valueOf(isotoneAtomicNumber2), String.valueOf(isotoneNeutronNumber)};
					optionsList.add(sIsotones);
					optionsList.add(sIsotopes);
					optionsList.add(sIsobars);
					rand = new Random().nextBoolean() ? 1 : 0;
					optionsList.add(rand == 1 ? sEqualTypes : sDifferenTypes);
					correctAnswer = sIsotones;
					answerChoices.addAll(optionsList);
					break;

				case 3:
					questionType = sQuestionType;
					// Example: Z1 = 20 and N1 = 14 make the first row 34/20/14, and the second row
					// draws Z2 from randomBetween(21, 40) and N2 from randomBetween(15, 34).
					int differentAtomicNumber1 = AppUtils.randomBetween(5, 50);
					int differentNeutronNumber1 = AppUtils.randomBetween(differentAtomicNumber1 / 2, differentAtomicNumber1);
					// The second row's values are built from offsets starting at one above the
					// first row's, and each row's mass number is the sum of its other two.
					// Compare these derivations before relying on no slot matching.
					int atomicNumberLow = differentAtomicNumber1 + 1;
					int atomicNumberHigh = differentAtomicNumber1 + 20;
					int neutronNumberLow = differentNeutronNumber1 + 1;
					int neutronNumberHigh = differentNeutronNumber1 + 20;
					int differentAtomicNumber2 = AppUtils.randomBetween(atomicNumberLow, atomicNumberHigh);
					int differentNeutronNumber2 = AppUtils.randomBetween(neutronNumberLow, neutronNumberHigh);
					int differentMassNumber1 = differentAtomicNumber1 + differentNeutronNumber1;
					int differentMassNumber2 = differentAtomicNumber2 + differentNeutronNumber2;
					answers = new String[]{String.valueOf(differentMassNumber1), String.valueOf(differentAtomicNumber1), String.valueOf(differentNeutronNumber1), String.valueOf(differentMassNumber2), String.valueOf(differentAtomicNumber2), String.valueOf(differentNeutronNumber2)};
					// Here the correct answer is the different label and all three named relations
					// fill the other slots, so no random fourth choice is drawn.
					optionsList.add(sDifferenTypes);
					optionsList.add(sIsotopes);
					optionsList.add(sIsobars);
					optionsList.add(sIsotones);
					correctAnswer = sDifferenTypes;
					answerChoices.addAll(optionsList);
					break;

				case 4:
					questionType = sQuestionType;
					// One set of numbers fills both rows. Example: Z = 30 gives randomBetween(20,
					// 50), since integer division makes 30 * 2 / 3 = 20 and 30 * 5 / 3 = 50.
					int sameAtomicNumber = AppUtils.randomBetween(5, 50);
					int sameNeutronNumber = AppUtils.randomBetween(sameAtomicNumber * 2 / 3, sameAtomicNumber * 5 / 3);
					int sameMassNumber = sameAtomicNumber + sameNeutronNumber;
					answers = new String[]{String.valueOf(sameMassNumber), String.valueOf(sameAtomicNumber), String.valueOf(sameNeutronNumber), String.valueOf(sameMassNumber), String.valueOf(sameAtomicNumber), String.valueOf(sameNeutronNumber)};
					optionsList.add(sEqualTypes);
					optionsList.add(sIsotopes);
					optionsList.add(sIsobars);
					optionsList.add(sIsotones);
					correctAnswer = sEqualTypes;
					answerChoices.addAll(optionsList);
					break;

				case 5:
					// Ion question asking for the atomic number. Example: Z = 20 with N drawn as
					// 15 from randomBetween(10, 20) shows 35, ?, 15, and correctAnswer is "20".
					questionType = sIonAtomicNumber;
					int zAtomicNumber = AppUtils.randomBetween(5, 50);
					int start = zAtomicNumber / 2;
					int end = zAtomicNumber;
					int zNeutronNumber = AppUtils.randomBetween(start, end);
					int zMassNumber = zAtomicNumber + zNeutronNumber;
					answers = new String[]{String.valueOf(zMassNumber), sQuestionMark, String.valueOf(zNeutronNumber)};
					correctAnswer = String.valueOf(zAtomicNumber);
					// Candidates run from five below to ten above the answer, 16 values; for Z =
					// 20 that is "15" through "30", and removing "20" leaves 15 to draw from.
					int zChoicesStart = zAtomicNumber - 5;
					int zChoicesEnd = zAtomicNumber + 10;
					for (int i = zChoicesStart; i <= zChoicesEnd; i++){
						optionsList.add(String.valueOf(i));
					}
					// remove(Object) drops the correct answer by string value, while the
					// remove(int) in the loop below drops each pick by index, so the three
					// distractors are distinct.
					optionsList.remove(correctAnswer);
					for (int i = 0; i < 3; i++){
						int randList = new Random().nextInt(optionsList.size());
						answerChoices.add(optionsList.get(randList));
						optionsList.remove(randList);
					}
					answerChoices.add(correctAnswer);
					break;

				case 6:
					questionType = sIonNeutronNumber;
					// Mirrors case 5 with the neutron number unknown. Example: N = 24 with Z drawn
					// as 18 from randomBetween(12, 24) shows 42, 18, ?, with correct answer "24"
					// and candidates "19" to "34".
					int nNeutronNumber = AppUtils.randomBetween(5, 50);
					int nAtomicNumber = AppUtils.randomBetween(nNeutronNumber / 2, nNeutronNumber);
					int nMassNumber = nAtomicNumber + nNeutronNumber;
					// The question mark sits in the third slot.
					answers = new String[]{String.valueOf(nMassNumber), String.valueOf(nAtomicNumber), sQuestionMark};
					correctAnswer = String.valueOf(nNeutronNumber);
					int nChoicesStart = nNeutronNumber - 5;
					int nChoicesEnd = nNeutronNumber + 10;
					for (int i = nChoicesStart; i <= nChoicesEnd; i++){
						optionsList.add(String.valueOf(i));
					}
					optionsList.remove(correctAnswer);
					for (int i = 0; i < 3; i++){
						int randList = new Random().nextInt(optionsList.size());
						answerChoices.add(optionsList.get(randList));
						optionsList.remove(randList);
					}
					answerChoices.add(correctAnswer);
					break;

				case 7:
					questionType = sIonMassNumber;
					// Example: A = 50 gives rang = 5 and center = 25, so Z comes from
					// randomBetween(20, 30); Z = 23 leaves N = 27 and candidates run "45" to "60".
					int aMassNumber = AppUtils.randomBetween(10, 100);
					int rang = (int) (aMassNumber * 0.1f);
					int center = (int) (aMassNumber * 0.5f);
					int rangeStart = center - rang;
					int rangeEnd = center + rang;
					int aAtomicNumber = AppUtils.randomBetween(rangeStart, rangeEnd);
					int aNeutronNumber = aMassNumber - aAtomicNumber;
					// The question mark is in the first slot, and the correct answer is
					// aMassNumber.
					answers = new String[]{sQuestionMark, String.valueOf(aAtomicNumber), String.valueOf(aNeutronNumber)};
					correctAnswer = String.valueOf(aMassNumber);
					int aChoicesStart = aMassNumber - 5;
					int aChoicesEnd = aMassNumber + 10;
					for (int i = aChoicesStart; i <= aChoicesEnd; i++){
						optionsList.add(String.valueOf(i));
					}
					optionsList.remove(correctAnswer);
					for (int i = 0; i < 3; i++){
						int randList = new Random().nextInt(optionsList.size());
						answerChoices.add(optionsList.get(randList));
						optionsList.remove(randList);
					}
					answerChoices.add(correctAnswer);
					break;
			}

			// Shuffling puts the correct answer at a random index, since the ion cases appended it
			// last. Every case yields exactly four entries, so the copy below reads indexes 0 to
			// 3.
			Collections.shuffle(answerChoices);
			String[] options = new String[4];
			for (int i = 0; i < 4; i++){
				options[i] = answerChoices.get(i);
			}

			// Two separate nextInt(10) draws pick the two palette indexes, which may come out
			// equal.
			newQuestions.add(new GameQuestionSimilarity(answers, questionType, correctAnswer, options, AppUtils.getPaletteColor(context, new Random().nextInt(10)), AppUtils.getPaletteColor(context, new Random().nextInt(10))));

		}
		return newQuestions;
	}

	/**
	 * Both branches pair a drawable resource id with a label and build 32 questions whose cards
	 * are the labels of the first four shuffled entries. The first of those entries is the subject
	 * and is removed, so each source array needs at least 35 entries.
	 */
	@SuppressWarnings("ConstantConditions")
	public ArrayList<GameQuestionImage> imageQuestions(int type){

		// hydrocarbon questions; any other type gives glassware questions
		if (type == 9){

			Resources resources = context.getResources();

			TypedArray
					arrayImages1 = resources.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_image_1),
					arrayImages2 = resources.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_image_2),
					arrayTitles = resources.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_nomenclature);

			String symbol = resources.getString(R.string.game_question_hydrocarbon);
			int rand;
			ArrayList<ImageOption> arrayImageOption = new ArrayList<>();
			ArrayList<GameQuestionImage> arrayGameQuestionImage = new ArrayList<>();
			ArrayList<String> answers = new ArrayList<>();

			// A coin flip per compound picks one of its two images, fixed for the whole call
			// rather than per question; getResourceId returns 0 when the entry holds no resource.
			for (int i = 0; i < arrayImages1.length(); i++){
				rand = new Random().nextBoolean() ? 1 : 0;
				int resId = rand == 1 ? arrayImages1.getResourceId(i, 0) : arrayImages2.getResourceId(i, 0);
				arrayImageOption.add(new ImageOption(resId, arrayTitles.getString(i)));
			}

			for (int i = 0; i < 32; i++){
				answers.clear();
				Collections.shuffle(arrayImageOption);
				answers.add(arrayImageOption.get(0).label);
				answers.add(arrayImageOption.get(1).label);
				answers.add(arrayImageOption.get(2).label);
				answers.add(arrayImageOption.get(3).label);
				ImageOption imageOption = arrayImageOption.get(0);
				arrayImageOption.remove(0);
				Collections.shuffle(answers);
				String[] cards = new String[4];

				for (int j = 0; j < 4; j++){
					cards[j] = answers.get(j);
				}
				// Image questions carry no palette color, unlike the text ones.
				arrayGameQuestionImage.add(new GameQuestionImage(imageOption.resourceId, symbol, imageOption.label, cards));
			}

			arrayImages1.recycle();
			arrayImages2.recycle();
			arrayTitles.recycle();
			return arrayGameQuestionImage;

		}

		Resources resources = context.getResources();

		TypedArray
				arrayImages = resources.obtainTypedArray(R.array.learn_glassware_image),
				arrayTitles = resources.obtainTypedArray(R.array.learn_glassware_title);

		String symbol = resources.getString(R.string.game_question_glassware);

		ArrayList<ImageOption> arrayGlasswareOption = new ArrayList<>();
		ArrayList<GameQuestionImage> arrayGameQuestionImage = new ArrayList<>();
		ArrayList<String> answers = new ArrayList<>();

		// Image and title arrays are matched by index, so they must list glassware in the same
		// order.
		for (int i = 0; i < arrayImages.length(); i++){
			arrayGlasswareOption.add(new ImageOption(arrayImages.getResourceId(i, 0), arrayTitles.getString(i)));
		}

		for (int i = 0; i < 32; i++){

			answers.clear();
			Collections.shuffle(arrayGlasswareOption);
			answers.add(arrayGlasswareOption.get(0).label);
			answers.add(arrayGlasswareOption.get(1).label);
			answers.add(arrayGlasswareOption.get(2).label);
			answers.add(arrayGlasswareOption.get(3).label);
			ImageOption imageOption = arrayGlasswareOption.get(0);
			arrayGlasswareOption.remove(0);
			Collections.shuffle(answers);
			String[] cards = new String[4];

			for (int j = 0; j < 4; j++){
				cards[j] = answers.get(j);
			}
			arrayGameQuestionImage.add(new GameQuestionImage(imageOption.resourceId, symbol, imageOption.label, cards));
		}

		arrayImages.recycle();
		arrayTitles.recycle();
		return arrayGameQuestionImage;
	}

	/**
	 * Pairs a drawable resource id with the label used as the correct answer for that image.
	 */
	@SuppressWarnings("WeakerAccess")
	public static class ImageOption{

		public final int resourceId;
		public final String label;

		public ImageOption(int resourceId, String label){
			this.resourceId = resourceId;
			this.label = label;
		}
	}

	/**
	 * Pairs a prompt with its correct answer; which column fills each slot depends on the
	 * generator, for example a name is the prompt in symbolQuestions but the answer in
	 * nameQuestions.
	 */
	@SuppressWarnings("WeakerAccess")
	public static class TextOption{

		public final String text;
		public final String answer;

		public TextOption(String text, String answer){
			this.text = text;
			this.answer = answer;
		}
	}
}
